/*
 * Robolectric tests of HomeActivity opened as the launcher opens it: OnBoardingActivity is set up
 * with a signed-in session and the intent it starts is used to build Home. Each test gets its own
 * LectureApiServer with a user signed in, and shares the AppPreferences instance the app uses, so
 * values a test saves are what Home reads on its next resume. The tests cover tab pages and
 * titles, the user's initial, the connection message bar, search suggestions and what picking one
 * starts, the plan refresh and category cache on opening, and foreground tracking in
 * MyApplication.
 */
package com.cybevex.drnajeeblecture.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.categories.views.CategoriesFragment;
import com.cybevex.drnajeeblecture.ui.dashboard.views.DashboardFragment;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.myPlaylist.views.MyPlaylistFragment;
import com.cybevex.drnajeeblecture.ui.notification.views.NotificationListFragment;
import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;
import com.cybevex.drnajeeblecture.ui.profile.views.ProfileFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import lectureapi.LectureApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home: tabs, titles, initial, connection messages, search, user refresh, foreground. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private LectureApiServer server;
    /**
     * Created per test instance from the test context; tests write the user here and read back
     * what Home saved.
     */
    private final AppPreferences preferences = AppPreferences.getInstance(TestSupport.context());

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home as the launcher opens it for the stored user. */
    private ActivityController<HomeActivity> openHome() {
        // Building the launcher with a stored session makes it start Home; that started intent,
        // extras included, is reused.
        OnBoardingActivity launcher = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /**
     * Text of a TextView in Home, by id.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Simple class name of the next started activity, plus a space and the video id when a "video"
     * extra is present, e.g. "VideoPlayingActivity 4"; the greedy regex strips everything up to
     * the last dot. Reading the intent takes it off Robolectric's queue, so each call sees the
     * next launch.
     */
    private static String started(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (intent.hasExtra("video")
                ? " " + ((Video) intent.getParcelableExtra("video")).getId() : "");
    }

    @Test
    public void launcherOpensTabsWithTitlesIconsAndInitial() {
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Five tabs, matching the five titles and page classes below.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Dashboard", text(home, R.id.title_tv));
        // The initial comes from the stored user's name.
        assertEquals("A", text(home, R.id.initial_tv));
        String[] titles = {"Dashboard", "Categories", "Library", "Notifications", "Menu"};
        Class<?>[] screens = {DashboardFragment.class, CategoriesFragment.class, MyPlaylistFragment.class,
                NotificationListFragment.class, ProfileFragment.class};
        // Walking from the last tab back to the first makes every selection a real change, tab 0
        // included, since Home opens on tab 0.
        for (int i = 4; i >= 0; i--) {
            HomeTabs.select(home, i);
            assertNotNull(tabs.getTabAt(i).getIcon());
            assertEquals(titles[i], text(home, R.id.title_tv));
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // this finds the page at tab i.
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            // The page must be the expected class, marked visible to the user, and actually on
            // screen.
            assertTrue(screens[i].isInstance(page) && page.getUserVisibleHint() && page.getView().isShown());
        }

        // A deep copy of the server row with "name" removed, so the server's own row keeps its
        // name.
        JsonObject nameless = server.find("users", "email", "ayesha@example.com").deepCopy();
        nameless.remove("name");
        preferences.saveUser(new Gson().fromJson(nameless, User.class));
        // Home rereads the stored user on resume; with no name the initial falls back to "-".
        controller.pause().resume();
        assertEquals("-", text(home, R.id.initial_tv));
    }

    @Test
    public void connectionMessagesExceptRightAfterOpening() {
        HomeActivity home = openHome().get();
        // Reporting online right after opening shows no bar, which is the exception this test's
        // name refers to.
        HomeTabs.setOnline(true);
        assertFalse(home.findViewById(R.id.message_bar).isShown());
        HomeTabs.setOnline(false);
        assertEquals("No internet connection Go offline", text(home, R.id.message_tv) + " " + text(home, R.id.message_action_tv));
        HomeTabs.setOnline(true);
        assertEquals("Connection established Go online", text(home, R.id.message_tv) + " " + text(home, R.id.message_action_tv));
        assertTrue(home.findViewById(R.id.message_bar).isShown());
    }

    @Test
    public void searchSuggestsTitlesAndPickingOneOpensThatVideo() {
        HomeActivity home = openHome().get();
        AutoCompleteTextView search = home.findViewById(R.id.search_actv);
        search.setText("nerve");
        // Advances the main looper clock by 500 ms so delayed work from the typing runs before
        // suggestions are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Two titles contain "nerve", in the order asserted below.
        TestSupport.waitFor(() -> search.getAdapter().getCount() == 2);
        assertEquals("Olfactory and Optic Nerves", search.getAdapter().getItem(0));
        assertEquals("Facial Nerve", search.getAdapter().getItem(1));
        assertTrue(search.isPopupShowing());

        // Completing with the first suggestion opens the player on video 4.
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("VideoPlayingActivity 4", started(home));
        // A premium video sends the free user to the subscription screen.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("SubscriptionActivity", started(home));
    }

    @Test
    public void openingRefreshesThePlanAndCachesTheCategories() {
        // Marks the signed-in user as paid on the server only; the stored user changes only if
        // Home refreshes it on opening.
        server.find("users", "email", "ayesha@example.com").addProperty("freeUser", false);
        openHome();
        TestSupport.waitFor(() -> !preferences.getUser().isFreeUser());
        // A second of main looper time lets the category load start before waiting for the cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> preferences.getCategories("1") != null);
        // Four categories are cached under key "1".
        assertEquals(4, preferences.getCategories("1").size());
    }

    @Test
    public void foregroundAndBackgroundReachTheApplication() {
        ActivityController<HomeActivity> controller = openHome();
        assertTrue(MyApplication.isInForeground());
        // Pausing and stopping Home clears the application's foreground flag; restart and resume
        // set it again.
        controller.pause().stop();
        assertFalse(MyApplication.isInForeground());
        controller.restart().resume();
        assertTrue(MyApplication.isInForeground());
    }
}
