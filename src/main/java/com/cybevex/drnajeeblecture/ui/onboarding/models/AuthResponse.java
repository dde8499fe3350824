/*
 * Gson fills the token and the User from the JSON keys token and user. LoginSignUpPresenter stores
 * both through storeSession after a successful login or sign-up.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.models;

import com.cybevex.drnajeeblecture.ui.model.User;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a login or sign-up: the session token and the signed-in user.
 */
public class AuthResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
