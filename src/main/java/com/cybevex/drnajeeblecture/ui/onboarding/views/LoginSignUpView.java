/*
 * Declares what LoginSignUpPresenter calls on its screen. The presenter passes either string
 * resource ids or server text to the two showMessage overloads, and calls finishOnboarding once
 * the user should leave for Home.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.views;

import com.cybevex.drnajeeblecture.ui.model.Country;
import com.cybevex.drnajeeblecture.ui.model.MedicalSchool;
import com.cybevex.drnajeeblecture.ui.model.User;

import java.util.List;

/**
 * The onboarding screen as LoginSignUpPresenter drives it: one show* method per mode, the country
 * and medical school lists, messages, progress and the way on to Home.
 */
public interface LoginSignUpView {

    void setupListeners();

    void showCountries(List<Country> countries);

    /**
     * Fills the country field after loadCountries matched the user's country, so the presenter's
     * pick and the visible text agree.
     */
    void setCountryText(String countryName);

    void showMedicalSchools(List<MedicalSchool> medicalSchools);

    void showLoginView();

    void showSelectCountryStep();

    void showSignUpView();

    void showForgotPasswordView();

    void showUserInfo(User user);

    void clearInputs();

    void clearMedicalSchoolInput();

    void showMessage(int id);

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void ignoreItems(List<String> logs);

    void ignoreText(String text);

    void finishOnboarding();
}
