/*
 * Holds a country's id and name as Gson reads them from the "id" and "name" fields. Only
 * deserialization sets them.
 */
package com.cybevex.drnajeeblecture.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the country and medical school step. The dropdown shows and filters it through
 * toString(), so toString() is its name.
 */
public class Country {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
