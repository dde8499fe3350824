/*
 * Keeps the typed inputs and the current Mode, and routes each button to login, sign-up, password
 * recovery or saving details according to that Mode. Requests go through Retrofit's enqueue, and
 * the inner Answer class hides the progress and shows server errors, so callers only write the
 * success path. Countries load into a shared list, and medical schools load for whichever country
 * is selected. start() calls getView() at once, so the view must be attached before it runs.
 */
package com.cybevex.drnajeeblecture.ui.onboarding.presenters;

import android.text.TextUtils;
import android.util.Patterns;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.model.Country;
import com.cybevex.drnajeeblecture.ui.model.MedicalSchool;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.onboarding.models.AuthResponse;
import com.cybevex.drnajeeblecture.ui.onboarding.views.LoginSignUpView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the onboarding screen through its modes: login, sign up, the country and medical school
 * step after a sign-up, password recovery, and completing or editing a user's details. A login or
 * sign-up stores the session (token and user) in AppPreferences; the way on to Home is
 * finishOnboarding().
 */
public class LoginSignUpPresenter extends BasePresenter<LoginSignUpView> {

    /**
     * onLoginSignUpClicked and onActionClicked branch on Mode. In SIGN_UP and FORGOT_PASSWORD the
     * main button does nothing.
     */
    private enum Mode { LOGIN, SIGN_UP, SELECT_COUNTRY, FORGOT_PASSWORD, USER_INFO }

    private final ApiService apiService;
    private final AppPreferences preferences;
    private final boolean isOnLoginFlow;
    private User user;

    private Mode mode;
    /**
     * Inputs start empty, not null, so the TextUtils.isEmpty checks work before anything is typed.
     * Name and email are stored trimmed, and passwords as typed.
     */
    private String name = "";
    private String email = "";
    private String password = "";
    private String confirmPassword = "";

    /**
     * Filled by loadCountries. findCountry searches only this list, so no country can be selected
     * until the list has loaded.
     */
    private final List<Country> countries = new ArrayList<>();
    /**
     * Non-null only for a country found in countries. loadMedicalSchools compares against it by
     * identity to drop stale answers.
     */
    private Country selectedCountry;
    private String selectedMedicalSchool;

    public LoginSignUpPresenter(ApiService apiService, AppPreferences preferences, boolean isOnLoginFlow,
                                User user, String serverRootUri) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.isOnLoginFlow = isOnLoginFlow;
        this.user = user;
    }

    /** Shows the first mode: the user's details when a user was handed over, else login or sign up. */
    public void start() {
        getView().setupListeners();
        // A handed-over user wins over the login flag, so editing details never lands on the login
        // mode.
        if (user != null) {
            showUserInfo(user);
        } else if (isOnLoginFlow) {
            mode = Mode.LOGIN;
            getView().showLoginView();
        } else {
            mode = Mode.SIGN_UP;
            getView().showSignUpView();
        }
    }

    public void onNameChanged(String name) {
        this.name = name.trim();
    }

    public void onEmailChanged(String email) {
        this.email = email.trim();
    }

    public void onPasswordChanged(String password) {
        this.password = password;
    }

    public void onConfirmPasswordChanged(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /** A text that is no longer the picked country drops it, and with it the picked school. */
    public void onCountryTextChanged(String text) {
        // Editing a picked country, for example "India" to "Indi", clears both picks, so
        // saveDetails never sends a school that belongs to another country.
        if (selectedCountry != null && !selectedCountry.getName().equals(text)) {
            selectedCountry = null;
            clearMedicalSchool();
        }
    }

    public void onCountrySelected(String countryName) {
        Country country = findCountry(countryName);
        if (country == null) {
            return;
        }
        selectedCountry = country;
        // Schools are fetched for each selection. An answer for an earlier country is dropped in
        // loadMedicalSchools.
        loadMedicalSchools(country);
    }

    public void onMedicalSchoolSelected(String medicalSchool) {
        selectedMedicalSchool = medicalSchool;
    }

    /** The main button (and Skip): log in, or save the picked details and go on. */
    public void onLoginSignUpClicked() {
        if (mode == Mode.LOGIN) {
            login();
        } else if (mode == Mode.SELECT_COUNTRY || mode == Mode.USER_INFO) {
            saveDetails();
        }
    }

    /** The Sign up button of the sign-up mode. */
    public void onNextClicked() {
        signUp();
    }

    public void onSendEmailClicked() {
        if (TextUtils.isEmpty(email)) {
            getView().showMessage(R.string.enter_your_email);
            return;
        }
        if (!isOnline()) {
            return;
        }
        getView().showProgress();
        apiService.recoverPassword(email).enqueue(new Answer<Void>() {
            @Override
            void onSuccess(Void body) {
                getView().showMessage(R.string.recovery_email_sent);
                // After a successful recovery request the screen returns to login mode. On failure
                // Answer shows the error and the mode stays FORGOT_PASSWORD.
                mode = Mode.LOGIN;
                getView().showLoginView();
            }
        });
    }

    /** The action link switches between login and sign up with cleared fields. */
    public void onActionClicked() {
        if (mode == Mode.LOGIN) {
            mode = Mode.SIGN_UP;
            getView().showSignUpView();
        } else {
            mode = Mode.LOGIN;
            getView().showLoginView();
        }
        // Only the view is told to clear. This presenter's name, email and password fields are not
        // reset here.
        getView().clearInputs();
    }

    public void onForgotClicked() {
        mode = Mode.FORGOT_PASSWORD;
        getView().showForgotPasswordView();
    }

    private void login() {
        // Login checks only that both fields are filled. The email pattern is checked only on
        // sign-up and when adding an email.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            getView().showMessage(R.string.enter_email_and_password);
            return;
        }
        if (!isOnline()) {
            return;
        }
        getView().showProgress();
        apiService.login(email, password).enqueue(new Answer<AuthResponse>() {
            @Override
            void onSuccess(AuthResponse body) {
                User signedIn = storeSession(body);
                // A user missing either country or school goes to the details mode before Home.
                // For example, a country with an empty school still leads to showUserInfo.
                if (TextUtils.isEmpty(signedIn.getCountry()) || TextUtils.isEmpty(signedIn.getMedicalSchool())) {
                    showUserInfo(signedIn);
                } else {
                    getView().finishOnboarding();
                }
            }
        });
    }

    private void signUp() {
        // Checks run in this order: all four fields filled, email pattern, passwords equal, then
        // connectivity. The first failure shows its message and stops.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword)) {
            getView().showMessage(R.string.fill_in_all_fields);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getView().showMessage(R.string.invalid_email);
            return;
        }
        if (!password.equals(confirmPassword)) {
            getView().showMessage(R.string.passwords_do_not_match);
            return;
        }
        if (!isOnline()) {
            return;
        }
        getView().showProgress();
        apiService.signUp(name, email, password).enqueue(new Answer<AuthResponse>() {
            @Override
            void onSuccess(AuthResponse body) {
                // The session is stored before the country step, so leaving at that step still
                // leaves a token and user stored, which OnBoardingActivity treats as signed in.
                user = storeSession(body);
                mode = Mode.SELECT_COUNTRY;
                getView().showSelectCountryStep();
                loadCountries(null);
            }
        });
    }

    /**
     * Saves the picked country and school (and the email, where the user had none) and goes on to
     * Home. With nothing picked it goes on without them; half a pick is asked to be completed.
     */
    private void saveDetails() {
        // This applies only in USER_INFO mode and only when the user has no email. A typed email
        // is then validated and sent; otherwise newEmail stays null.
        String newEmail = null;
        if (mode == Mode.USER_INFO && TextUtils.isEmpty(user.getEmail()) && !TextUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                getView().showMessage(R.string.invalid_email);
                return;
            }
            newEmail = email;
        }
        // There are three cases. If both are picked, both are sent. If exactly one is picked, for
        // example a country without a school, the user is asked for the other and the method
        // stops. If neither is picked and there is no new email, it goes straight to Home without
        // a request.
        boolean picked = selectedCountry != null && !TextUtils.isEmpty(selectedMedicalSchool);
        if (!picked && (selectedCountry != null || !TextUtils.isEmpty(selectedMedicalSchool))) {
            getView().showMessage(R.string.pick_country_and_medical_school);
            return;
        }
        if (!picked && newEmail == null) {
            getView().finishOnboarding();
            return;
        }
        if (!isOnline()) {
            return;
        }
        getView().showProgress();
        // Null is passed for whatever is not being saved. For example, a new email with no picks
        // sends (email, null, null).
        apiService.updateDetails(newEmail, picked ? selectedCountry.getName() : null,
                picked ? selectedMedicalSchool : null).enqueue(new Answer<User>() {
            @Override
            void onSuccess(User body) {
                // The User the server returns replaces the stored one, so preferences.getUser()
                // afterwards returns that copy.
                preferences.saveUser(body);
                getView().finishOnboarding();
            }
        });
    }

    /** The details mode: country and school (the user's own, when set) and Start. */
    private void showUserInfo(User user) {
        this.user = user;
        mode = Mode.USER_INFO;
        // A school is kept only when the user also has a country, so the state never holds a
        // school without its country. selectedCountry is set later by loadCountries, once the name
        // matches.
        selectedMedicalSchool = TextUtils.isEmpty(user.getCountry()) ? null : user.getMedicalSchool();
        getView().showUserInfo(user);
        // The user's country name is matched once the list arrives, and that also loads its
        // schools.
        loadCountries(user.getCountry());
    }

    /**
     * Token first, then user. Both are what OnBoardingActivity checks to skip onboarding on the
     * next launch.
     */
    private User storeSession(AuthResponse body) {
        preferences.saveAuthToken(body.getToken());
        preferences.saveUser(body.getUser());
        return body.getUser();
    }

    /** Loads the countries for the dropdown; countryName, when one of them, becomes the picked one. */
    private void loadCountries(final String countryName) {
        apiService.getCountries().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                // This callback does not use Answer: no progress was shown for it, and a failure
                // is silent.
                if (!isViewAttached() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                countries.clear();
                countries.addAll(response.body());
                getView().showCountries(countries);
                // findCountry(null) finds nothing, because equals(null) is false for every name,
                // so after a sign-up no country is preselected.
                Country country = findCountry(countryName);
                if (country != null) {
                    selectedCountry = country;
                    getView().setCountryText(country.getName());
                    loadMedicalSchools(country);
                }
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
            }
        });
    }

    private void loadMedicalSchools(final Country country) {
        apiService.getMedicalSchools(country.getId()).enqueue(new Callback<List<MedicalSchool>>() {
            @Override
            public void onResponse(Call<List<MedicalSchool>> call, Response<List<MedicalSchool>> response) {
                // The check country == selectedCountry drops answers for a country since replaced
                // or cleared. If A and then B are picked quickly, only B's schools show, even when
                // A's answer arrives last.
                if (isViewAttached() && country == selectedCountry && response.isSuccessful()
                        && response.body() != null) {
                    getView().showMedicalSchools(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<MedicalSchool>> call, Throwable t) {
                if (isViewAttached() && country == selectedCountry) {
                    getView().showMessage(R.string.please_check_your_internet_connection);
                }
            }
        });
    }

    private void clearMedicalSchool() {
        selectedMedicalSchool = null;
        getView().showMedicalSchools(new ArrayList<MedicalSchool>());
        getView().clearMedicalSchoolInput();
    }

    private Country findCountry(String countryName) {
        for (Country country : countries) {
            if (country.getName().equals(countryName)) {
                return country;
            }
        }
        return null;
    }

    private boolean isOnline() {
        // Checked before showing progress, so an offline tap leaves no spinner; the message is the
        // only feedback.
        if (!MyApplication.isConnected()) {
            getView().showMessage(R.string.no_connection);
            return false;
        }
        return true;
    }

    /**
     * Ends a request that showed the progress: hides it, then passes a success on, or shows
     * the server's message, or the connection message when the server could not be reached.
     */
    private abstract class Answer<T> implements Callback<T> {

        abstract void onSuccess(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A view detached while the request ran gets nothing, not even hideProgress.
            if (!isViewAttached()) {
                return;
            }
            getView().hideProgress();
            if (response.isSuccessful()) {
                onSuccess(response.body());
                return;
            }
            String message = null;
            try {
                // Reads the message field of a JSON error body, so {"message":"Email taken"} shows
                // "Email taken". A missing body, non-JSON text, or JSON that is not an object
                // throws, and the generic message is shown instead.
                JsonElement element = JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message");
                message = element == null || element.isJsonNull() ? null : element.getAsString();
            } catch (Exception e) {
                message = null;
            }
            if (TextUtils.isEmpty(message)) {
                getView().showMessage(R.string.something_went_wrong);
            } else {
                getView().showMessage(message);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (isViewAttached()) {
                getView().hideProgress();
                getView().showMessage(R.string.please_check_your_internet_connection);
            }
        }
    }
}
