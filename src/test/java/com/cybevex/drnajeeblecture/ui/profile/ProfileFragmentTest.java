/*
 * Robolectric tests for the profile (Menu) tab of the home screen, run against a fresh
 * LectureApiServer that setUp starts and tearDown stops. Each test signs a user in on that server,
 * opens home on tab 4, and reads the ProfileFragment's views through the view and text helpers. It
 * then checks the server's tables and sessions, or the stored preferences, to see what the screen
 * did. The helpers all look inside whatever `home` holds, so a test must set it through openMenu
 * or by building the activity itself before any helper runs.
 */
package com.cybevex.drnajeeblecture.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapProgressBarGroup;
import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;
import com.cybevex.drnajeeblecture.ui.profile.views.ProfileFragment;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lectureapi.LectureApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Each test gets its own server; some tests stop it partway through so that the screen meets
     * an unreachable server.
     */
    private LectureApiServer server;
    /**
     * The activity that view() searches. When home is reopened it must be reassigned, or lookups
     * hit the old, finished instance.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the view with this id in the ProfileFragment that the current `home` hosts.
     */
    private View view(int id) {
        return HomeTabs.view(home, ProfileFragment.class, id);
    }

    /**
     * Each text is appended after a leading space, and substring(1) drops the first one. For
     * example, the begin and destination level views give "Learner Scholar". At least one id is
     * needed, because substring(1) on an empty builder throws.
     */
    private String text(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(' ').append(((TextView) view(id)).getText());
        return texts.substring(1);
    }

    /** Home's Menu tab for this user, once the server's profile shows. */
    private void openMenu(String email) {
        TestSupport.signIn(server, email);
        home = HomeTabs.open(4);
        // The progress text stays empty until the profile has arrived from the server, so tests
        // read views only after this wait.
        TestSupport.waitFor(() -> text(R.id.progress_info_tv).length() > 0);
    }

    private String toastAfterClick(int id) {
        // Resetting first keeps a toast from an earlier step from being taken as this click's
        // answer.
        ShadowToast.reset();
        view(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void answerLogout(int button) {
        view(R.id.logout_layout).performClick();
        // Idling lets the confirmation dialog appear before it is fetched; the second idle runs
        // whatever the chosen button starts.
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void showsProfileStatsAndLevel() {
        openMenu("ayesha@example.com");
        assertEquals(R.drawable.ic_circular_person,
                shadowOf(((ImageView) view(R.id.user_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("Ayesha Khan", text(R.id.user_name_tv));
        assertEquals("King Edward Medical University", text(R.id.medical_school_tv));
        // The eight views are read in pairs of stat and label, so the expected string interleaves
        // four counts with their words.
        assertEquals("0 comment 0 video to watch later 2 playlists 120 points", text(R.id.stats1_tv, R.id.type1_tv,
                R.id.stats2_tv, R.id.type2_tv, R.id.stats3_tv, R.id.type3_tv, R.id.stats4_tv, R.id.type4_tv));
        assertEquals("Learner Scholar", text(R.id.begin_level_tv, R.id.destination_level_tv));
        // With a maximum of 250 and the user's 120 points, 250 − 120 = 130, which matches the next
        // assertion.
        assertEquals(250, ((BootstrapProgressBarGroup) view(R.id.bootstrap_progress_group)).getMaxProgress());
        assertEquals("130 points required to level up", text(R.id.progress_info_tv));
    }

    @Test
    public void medicalSchoolHiddenWhenNoneAndCloseGoesBack() {
        openMenu("chen@example.com");
        assertEquals(View.GONE, view(R.id.medical_school_tv).getVisibility());
        view(R.id.close_iv).performClick();
        TestSupport.idle();
        // The close icon finishes the home activity itself rather than switching tabs.
        assertTrue(home.isFinishing());
    }

    @Test
    public void nightModeIsStoredAndRecreatesHomeWithNightTheme() {
        TestSupport.signIn(server, "ayesha@example.com");
        // Home is built through a controller, so that after the theme change controller.get()
        // returns the re-created activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        HomeTabs.select(home, 4);
        assertFalse(((Checkable) view(R.id.night_mode_switch)).isChecked());
        view(R.id.night_mode_switch).performClick();
        TestSupport.idle();
        assertTrue(AppPreferences.getInstance(home).isNightMode());
        // A different instance proves that toggling the switch re-created home.
        assertNotSame(home, controller.get());
        assertFalse(isLightTheme(controller.get()));
        // A screen opened afterwards is also dark, so the stored preference applies beyond home.
        assertFalse(isLightTheme(Robolectric.buildActivity(SubscriptionActivity.class).setup().get()));
    }

    @Test
    public void changePasswordAsksServerToEmailTheUser() {
        openMenu("ayesha@example.com");
        assertEquals("We have sent a link to change your password to your email.", toastAfterClick(R.id.change_pwd_layout));
        // The first recovery request the server recorded carries the signed-in user's email.
        assertEquals("ayesha@example.com",
                server.table("recoveryRequests").get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void editProfileOpensDetailsStepAndSavedChangesShow() {
        openMenu("ayesha@example.com");
        view(R.id.edit_profile_tv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), intent.getComponent().getClassName());
        // The edit screen receives the current user as the "user" parcelable extra.
        assertEquals("ayesha@example.com", ((User) intent.getParcelableExtra("user")).getEmail());

        OnBoardingActivity details = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        AutoCompleteTextView school = details.findViewById(R.id.select_medical_school_actv);
        TestSupport.waitFor(() -> school.getAdapter() != null);
        school.setText("Dow Medical College");
        // Typing the name and then firing the item listener with position 0 and null views mimics
        // picking the first suggestion.
        school.getOnItemClickListener().onItemClick(null, null, 0, 0);
        details.findViewById(R.id.login_signup_btn).performClick();
        TestSupport.waitFor(details::isFinishing);
        // The edit happened in another activity, so home is reopened and the test waits for the
        // new school to load.
        home = HomeTabs.open(4);
        TestSupport.waitFor(() -> text(R.id.medical_school_tv).equals("Dow Medical College"));
    }

    @Test
    public void logoutAsksThenEndsSessionAndOpensLogin() {
        openMenu("ayesha@example.com");
        // The token is kept so that, after each answer, the test can check whether the server
        // still holds this session.
        String token = AppPreferences.getInstance(home).getAuthToken();
        answerLogout(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, view(R.id.progress_wheel).getVisibility()); // no logout started
        assertTrue(server.sessions.containsKey(token));

        // Confirming removes the server session, clears the stored token and sends the user to
        // OnBoardingActivity.
        answerLogout(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(home::isFinishing);
        assertFalse(server.sessions.containsKey(token));
        assertNull(AppPreferences.getInstance(home).getAuthToken());
        assertEquals(OnBoardingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverUnreachableKeepsSessionAndSaysSo() {
        openMenu("ayesha@example.com");
        server.stop();
        // The same connection message covers the password request once the server is down.
        assertEquals("Please check your internet connection", toastAfterClick(R.id.change_pwd_layout));
        // This reset makes the next wait catch the logout's toast rather than the password toast.
        ShadowToast.reset();
        answerLogout(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed logout leaves home open and keeps the stored token.
        assertFalse(home.isFinishing());
        assertNotNull(AppPreferences.getInstance(home).getAuthToken());
    }

    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // A boolean attribute resolves to non-zero data when true.
        return value.data != 0;
    }
}
