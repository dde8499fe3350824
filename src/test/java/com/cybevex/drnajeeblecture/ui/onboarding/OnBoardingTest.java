/*
 * Robolectric tests of OnBoardingActivity against a LectureApiServer started fresh for each test,
 * covering sign up, the country and school step, login, account recovery, switching between login
 * and sign up, and details for a user handed in by intent. launch() builds the activity, with a
 * null intent as the launcher starts it; small helpers type into fields, tap views and idle the
 * looper, pick dropdown suggestions, and wait for toasts or the start of Home. Results are checked
 * both on screen and in the server's tables and the stored session in AppPreferences.
 */
package com.cybevex.drnajeeblecture.ui.onboarding;

import static com.cybevex.drnajeeblecture.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lectureapi.LectureApiServer;

/** Onboarding from the launcher: sign up, country step, login, recovery, mode switch, details. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    /**
     * Compared with the component of the next started activity when onboarding finishes.
     */
    private static final String HOME = "com.cybevex.drnajeeblecture.ui.home.views.HomeActivity";

    private LectureApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles after setup so work posted during creation has run before the test reads the screen.
     */
    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        TestSupport.idle();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    /**
     * Idles after each tap so the screen changes it causes are applied before the next step.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Checks only the latest toast, so each expected text must differ from the toast before it, or
     * the wait passes at once.
     */
    private void expectToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Onboarding finishes itself and starts Home; both must happen.
     */
    private void expectHome() {
        waitFor(() -> activity.isFinishing());
        assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types into the dropdown field and picks its first suggestion as a tap does (text, then listener). */
    private void pick(int id, String typed) {
        AutoCompleteTextView field = activity.findViewById(id);
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.setText(typed);
        waitFor(() -> field.getAdapter().getItem(0).toString().startsWith(typed));
        field.setText(field.getAdapter().getItem(0).toString(), false);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestSupport.idle();
    }

    /**
     * Fills all four sign-up fields and taps the sign-up button.
     */
    private void signUp(String email, String password, String confirm) {
        type(R.id.name_et, "Dana Reed");
        type(R.id.email_et, email);
        type(R.id.password_et, password);
        type(R.id.confirm_password_et, confirm);
        click(R.id.next_btn);
    }

    private JsonObject user(String email) {
        return server.find("users", "email", email);
    }

    @Test
    public void signUpMakesAccountAndOpensCountryStep() {
        launch(null);
        // The action link switches the launcher's login mode to sign up.
        click(R.id.action_ll);
        signUp("dana@example.com", "pw1234", "pw1234");
        // A successful sign up moves to the country step and hides the email fields.
        waitFor(() -> shown(R.id.select_country_rl));
        assertFalse(shown(R.id.email_rl));
        assertEquals("Dana Reed", user("dana@example.com").get("name").getAsString());
        // Sign up also stores a session token and the new user locally.
        assertNotNull(AppPreferences.getInstance(activity).getAuthToken());
        assertEquals("dana@example.com", AppPreferences.getInstance(activity).getUser().getEmail());
        // The action link on the country step returns to the login fields.
        click(R.id.action_ll);
        assertTrue(shown(R.id.email_et) && shown(R.id.password_et));
    }

    @Test
    public void signUpRulesGiveMessagesAndNoAccount() {
        launch(null);
        click(R.id.action_ll);
        // Each attempt breaks one rule: empty confirmation, email without '@', mismatched
        // passwords, an email already taken.
        signUp("dana@example.com", "pw1234", "");
        expectToast("Please fill in all fields");
        signUp("dana.example.com", "pw1234", "pw1234");
        expectToast("Please enter a valid email address");
        signUp("dana@example.com", "pw1234", "pw9999");
        expectToast("Passwords do not match");
        signUp("ayesha@example.com", "pw1234", "pw1234");
        expectToast("An account with this email already exists");
        // The table still has only its three seeded users and no session was stored.
        assertEquals(3, server.table("users").size());
        assertNull(AppPreferences.getInstance(activity).getAuthToken());
    }

    @Test
    public void countryStepSavesCountryAndSchoolThenGoesHome() {
        launch(null);
        click(R.id.action_ll);
        signUp("dana@example.com", "pw1234", "pw1234");
        waitFor(() -> shown(R.id.select_country_rl));
        pick(R.id.select_country_actv, "Ind");
        pick(R.id.select_medical_school_actv, "Chr");
        // Changing the country clears the picked school.
        pick(R.id.select_country_actv, "Pak");
        assertEquals("", view(R.id.select_medical_school_actv).getText().toString());
        pick(R.id.select_medical_school_actv, "Dow");
        // On the country step this button sends the details and finishes onboarding.
        click(R.id.login_signup_btn);
        expectHome();
        JsonObject row = user("dana@example.com");
        assertEquals("Pakistan", row.get("country").getAsString());
        assertEquals("Dow Medical College", row.get("medicalSchool").getAsString());
        assertEquals("Dow Medical College", AppPreferences.getInstance(activity).getUser().getMedicalSchool());
    }

    @Test
    public void launcherShowsLoginFieldsAndLoginStoresSessionAndGoesHome() {
        launch(null);
        // The launcher opens in login mode: email, password and the button, but no name field.
        assertTrue(shown(R.id.email_et) && shown(R.id.password_et) && shown(R.id.login_signup_btn));
        assertFalse(shown(R.id.name_et));
        type(R.id.email_et, "ayesha@example.com");
        type(R.id.password_et, "secret1");
        click(R.id.login_signup_btn);
        expectHome();
        // The stored session belongs to user id 1.
        assertEquals(1, AppPreferences.getInstance(activity).getUser().getId());
        assertNotNull(AppPreferences.getInstance(activity).getAuthToken());
    }

    @Test
    public void loginRulesAndAccountWithoutDetailsGoesToDetailsStep() {
        launch(null);
        // Empty fields, an unknown email and a wrong password each give their own message.
        click(R.id.login_signup_btn);
        expectToast("Please enter your email and password");
        type(R.id.email_et, "nobody@example.com");
        type(R.id.password_et, "secret3");
        click(R.id.login_signup_btn);
        expectToast("No account with this email");
        type(R.id.email_et, "chen@example.com");
        type(R.id.password_et, "wrong");
        click(R.id.login_signup_btn);
        expectToast("Wrong password");
        // The right password for an account without country and school details opens the details
        // step, whose button reads "Start", instead of Home.
        type(R.id.password_et, "secret3");
        click(R.id.login_signup_btn);
        waitFor(() -> shown(R.id.select_country_rl));
        assertEquals("Start", view(R.id.login_signup_btn).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recoverRecordsRequestAndReturnsToLogin() {
        launch(null);
        // The forgot link shows the recovery form: email field and send button.
        click(R.id.action_forgot);
        assertTrue(shown(R.id.send_email_btn) && shown(R.id.email_et));
        click(R.id.send_email_btn);
        expectToast("Please enter your email");
        type(R.id.email_et, "nobody@example.com");
        click(R.id.send_email_btn);
        expectToast("No account with this email");
        type(R.id.email_et, "bilal@example.com");
        click(R.id.send_email_btn);
        expectToast("We have sent you an email to recover your account");
        // A request for a known email is recorded for that account, id 2, and the screen returns
        // to login.
        assertEquals(2, server.table("recoveryRequests").get(0).getAsJsonObject().get("userId").getAsInt());
        assertTrue(shown(R.id.login_signup_btn) && shown(R.id.password_et));
    }

    @Test
    public void actionLinkSwitchesModesAndClearsFields() {
        launch(null);
        type(R.id.email_et, "ayesha@example.com");
        // Switching modes clears the typed email and shows the sign-up fields.
        click(R.id.action_ll);
        assertTrue(shown(R.id.name_et) && shown(R.id.confirm_password_et));
        assertEquals("Sign up", view(R.id.next_btn).getText().toString());
        assertEquals("", view(R.id.email_et).getText().toString());
        type(R.id.confirm_password_et, "pw1234");
        // Switching back clears the confirmation and restores the login button.
        click(R.id.action_ll);
        assertFalse(shown(R.id.name_et));
        assertEquals("", view(R.id.confirm_password_et).getText().toString());
        assertEquals("Login", view(R.id.login_signup_btn).getText().toString());
    }

    @Test
    public void detailsOfHandedUserAreSavedOnStart() {
        // The signed-in user passed as "user" starts the activity directly on the details step.
        launch(new Intent(TestSupport.context(), OnBoardingActivity.class)
                .putExtra("user", TestSupport.signIn(server, "chen@example.com")));
        assertFalse(shown(R.id.email_rl));
        pick(R.id.select_country_actv, "Egy");
        pick(R.id.select_medical_school_actv, "Cai");
        click(R.id.login_signup_btn);
        expectHome();
        assertEquals("Cairo University", user("chen@example.com").get("medicalSchool").getAsString());
        assertEquals("Egypt", AppPreferences.getInstance(activity).getUser().getCountry());
    }

    @Test
    public void offlineAndUnreachableServerGiveMessages() {
        launch(null);
        type(R.id.email_et, "ayesha@example.com");
        type(R.id.password_et, "secret1");
        // Clears Robolectric's active network and broadcasts the connectivity change, so
        // onboarding sees itself offline before the login tap.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        click(R.id.login_signup_btn);
        expectToast("No internet connection");
        // Restores the network and broadcasts again, then stops the server so the next login
        // reaches no server.
        shadowOf(manager).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        server.stop();
        click(R.id.login_signup_btn);
        expectToast("Please check your internet connection");
        // A failed request hides the progress wheel and stores no session token.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_wheel).getVisibility());
        assertNull(AppPreferences.getInstance(activity).getAuthToken());
    }
}
