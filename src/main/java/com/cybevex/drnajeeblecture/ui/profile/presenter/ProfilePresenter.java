/*
 * Reads and writes the session through AppPreferences, talks to the server through ApiService, and
 * updates ProfileView from each answer. Every request shows progress first. In both callbacks it
 * returns early when the view has detached, and otherwise hides progress before anything else.
 * Each successful profile answer overwrites the stored user that was shown first.
 */
package com.cybevex.drnajeeblecture.ui.profile.presenter;

import android.text.TextUtils;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.profile.model.ProfileResponse;
import com.cybevex.drnajeeblecture.ui.profile.views.ProfileView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile screen's logic: the user's profile, stats and level from the server, the night mode
 * setting, a password change request, edit profile and logout.
 */
public class ProfilePresenter extends BasePresenter<ProfileView> {

    private final ApiService apiService;
    private final AppPreferences preferences;

    public ProfilePresenter(ApiService apiService, AppPreferences preferences) {
        this.apiService = apiService;
        this.preferences = preferences;
    }

    /** Shows the stored setting and user at once, then the server's profile with the level. */
    public void loadProfile() {
        getView().setNightMode(preferences.isNightMode());
        showUser(preferences.getUser());
        refreshProfile();
    }

    public void refreshProfile() {
        getView().showProgress();
        apiService.getProfile().enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                // A failed status shows the generic message and leaves the stored user and the
                // screen as they were.
                if (!response.isSuccessful()) {
                    getView().showMessage(R.string.something_went_wrong);
                    return;
                }
                ProfileResponse profile = response.body();
                User user = profile.getUser();
                // The fresh user is saved first, so later reads of preferences.getUser(), such as
                // in onEditProfileClicked, see the server's data.
                preferences.saveUser(user);
                showUser(user);
                // Points come from the user and the target from the profile. For example, a user
                // with 120 points and nextLevelPoints 200 passes (current, next, 120, 200).
                getView().showLevelProgress(profile.getCurrentLevel(), profile.getNextLevel(),
                        user.getPoints(), profile.getNextLevelPoints());
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                getView().showMessage(R.string.please_check_your_internet_connection);
            }
        });
    }

    private void showUser(User user) {
        getView().showProfile(user);
        // An empty or null school hides the row rather than showing a blank label.
        if (TextUtils.isEmpty(user.getMedicalSchool())) {
            getView().hideMedicalSchool();
        } else {
            getView().showMedicalSchool(user.getMedicalSchool());
        }
        getView().showStats(user);
    }

    /** Stores the setting and re-creates Home so every screen takes the new theme. */
    public void onNightModeChanged(boolean isNightMode) {
        // Saved before refreshHome, so the value is already stored when Home is re-created.
        preferences.setNightMode(isNightMode);
        getView().refreshHome();
    }

    /** Asks the server to send the user's email a link to change the password. */
    public void onChangePasswordClicked() {
        getView().showProgress();
        apiService.requestPasswordChange().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                // Either outcome ends with one message: the sent message on any successful status,
                // the generic one otherwise.
                getView().showMessage(response.isSuccessful()
                        ? R.string.profile_password_change_sent : R.string.something_went_wrong);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                getView().showMessage(R.string.please_check_your_internet_connection);
            }
        });
    }

    public void onLogoutClicked() {
        // Only asks for confirmation; logout() is the call that ends the session.
        getView().showLogoutDialog();
    }

    /**
     * Ends the session on the server, then forgets it here and opens the login screen. When the
     * server can't be reached the user stays signed in and is told so.
     */
    public void logout() {
        getView().showProgress();
        // The stored token goes with the logout call, and the local session is cleared only after
        // the server answers.
        apiService.logout(preferences.getAuthToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                // 401: the server no longer knows this session, so it has ended there already.
                if (!response.isSuccessful() && response.code() != 401) {
                    getView().showMessage(R.string.something_went_wrong);
                    return;
                }
                getView().resetApplication();
                getView().launchLoginScreen();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                getView().showMessage(R.string.please_check_your_internet_connection);
            }
        });
    }

    public void onEditProfileClicked() {
        // Hands over the stored user, which refreshProfile keeps current after each successful
        // load.
        getView().openEditProfile(preferences.getUser());
    }
}
