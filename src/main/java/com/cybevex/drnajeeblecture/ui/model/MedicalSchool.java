/*
 * Holds a medical school name that Gson reads from the "name" field. There is no getter, so
 * toString() is the only way to read it.
 */
package com.cybevex.drnajeeblecture.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * A medical school of one country. The dropdown shows it through toString(), so toString() is its
 * name, the text the presenter gets when it is picked.
 */
public class MedicalSchool {

    @SerializedName("name")
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
