/*
 * Declares the calls ProfilePresenter makes on the profile screen. Every request there is
 * bracketed by showProgress and hideProgress, and a completed logout calls resetApplication and
 * then launchLoginScreen.
 */
package com.cybevex.drnajeeblecture.ui.profile.views;

import com.cybevex.drnajeeblecture.ui.model.User;

/**
 * What ProfilePresenter asks of the profile screen (Home's Menu tab).
 */
public interface ProfileView {

    void setNightMode(boolean isNightMode);

    void showProfile(User user);

    void showMedicalSchool(String medicalSchoolName);

    void hideMedicalSchool();

    void showStats(User user);

    /**
     * Receives the current and next level names, the user's points and the points that reach the
     * next level, in that order.
     */
    void showLevelProgress(String beginLevelName, String destinationLevelName, long userPoints, long levelUpPoint);

    void showLogoutDialog();

    void navigateHome();

    void showProgress();

    void hideProgress();

    void showMessage(int messageId);

    void resetApplication();

    void launchLoginScreen();

    void refreshHome();

    /** Opens the onboarding details step for this user, to edit country and medical school. */
    void openEditProfile(User user);
}
