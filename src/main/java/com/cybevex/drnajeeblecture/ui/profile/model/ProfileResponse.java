/*
 * Gson fills the user and the level fields from the profile JSON. ProfilePresenter stores the user
 * and passes the level names, the user's points and nextLevelPoints to showLevelProgress.
 * nextLevelPoints stays 0 when the key is absent.
 */
package com.cybevex.drnajeeblecture.ui.profile.model;

import com.cybevex.drnajeeblecture.ui.model.User;
import com.google.gson.annotations.SerializedName;

/**
 * The profile endpoint's answer: the signed-in user with their stats, and their level: the
 * current level's name, the next one's and the points that reach it.
 */
public class ProfileResponse {

    @SerializedName("user")
    private User user;

    @SerializedName("currentLevel")
    private String currentLevel;

    @SerializedName("nextLevel")
    private String nextLevel;

    @SerializedName("nextLevelPoints")
    private long nextLevelPoints;

    public User getUser() {
        return user;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public long getNextLevelPoints() {
        return nextLevelPoints;
    }
}
