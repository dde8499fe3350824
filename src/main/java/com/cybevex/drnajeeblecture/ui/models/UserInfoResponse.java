/*
 * Gson fills the single freeUser flag from the response JSON. With the key absent it stays false,
 * unlike User's default of true.
 */
package com.cybevex.drnajeeblecture.ui.models;

import com.google.gson.annotations.SerializedName;

/**
 * The lecture API's answer about the signed-in user's plan.
 */
public class UserInfoResponse {

    @SerializedName("freeUser")
    private boolean freeUser;

    public boolean isFreeUser() {
        return freeUser;
    }
}
