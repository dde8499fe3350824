/*
 * Robolectric tests of the dashboard tab on a screen large enough that every section and tile is
 * laid out, against a local API server started for each test. The static helpers read the
 * dashboard's nested lists and Home's fragments, and other tests reuse them. sections turns what
 * shows into one string, so a single equality checks section order, titles and the order of video
 * ids within each section. open signs in, builds Home and can wait until that string matches.
 */
package com.cybevex.drnajeeblecture.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.dashboard.views.DashboardFragment;
import com.cybevex.drnajeeblecture.ui.freevideos.views.FreeVideosFragment;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import lectureapi.LectureApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The dashboard, the first tab of Home (a tall, wide screen so every section and video shows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1200dp")
public class DashboardFragmentTest {

    /**
     * Each section is "Title:", then its video ids in shown order, then "|"; for example, Latest
     * Free Videos shows videos 7, 4, 2 and 1.
     */
    static final String FREE = "Featured Videos: 1|Latest Free Videos: 7 4 2 1|Top Free Videos: 1 4 2 7|All Free Videos: 1 2 4 7|";

    private LectureApiServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The dashboard fragment's view in the Home that open built most recently.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown sections of a screen as "Title: video ids|", in order. */
    public static String sections(LectureApiServer server, View screen) {
        RecyclerView list = screen.findViewById(R.id.videos_rv);
        StringBuilder text = new StringBuilder();
        // A hidden list gives "", and only laid-out rows count, which is why the test's screen is
        // tall.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            text.append(HomeTabs.text(list.getChildAt(i), R.id.section_title_tv)).append(':');
            RecyclerView videos = list.getChildAt(i).findViewById(R.id.section_videos_rv);
            for (int j = 0; j < videos.getChildCount(); j++) {
                String name = HomeTabs.text(videos.getChildAt(j), R.id.name_tv);
                // Each shown name is looked up in the server's videos table to get its id, so
                // every name must match a row.
                text.append(' ').append(server.find("videos", "name", name).get("id"));
            }
            text.append('|');
        }
        return text.toString();
    }

    /** The title of a section (video -1) or the tile of its video at that index. */
    public static View item(View screen, int section, int video) {
        // section is an index among the laid-out rows, not an adapter position.
        View row = ((RecyclerView) screen.findViewById(R.id.videos_rv)).getChildAt(section);
        // video -1 gives the title view, whose click opens the section's full list.
        return video < 0 ? row.findViewById(R.id.section_title_tv)
                : ((ViewGroup) row.findViewById(R.id.section_videos_rv)).getChildAt(video);
    }

    public static Video video(LectureApiServer server, int id) {
        // The seeded row mapped into the app's Video.
        return new Gson().fromJson(server.find("videos", "id", id), Video.class);
    }

    /** The view of the shown screen of this type (a tab or a list on top). */
    public static View screen(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // isVisible skips a tab hidden behind a list on top.
            if (type.isInstance(fragment) && fragment.isVisible()) return fragment.getView();
        }
        return null;
    }

    /** The title of the list open on top of the tabs. */
    public static String topTitle(HomeActivity home) {
        // The fragment in fragment_container is the list opened over the tabs.
        return HomeTabs.text(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView(),
                R.id.screen_title_tv);
    }

    public static String started(HomeActivity home) {
        // Consumes the next started intent, so each start is returned once, and null comes back
        // when none is left.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // For example, the activity's class name followed by " 1" when the intent carries video 1.
        return intent == null ? null : intent.getComponent().getClassName()
                + (intent.hasExtra("video") ? " " + ((Video) intent.getParcelableExtra("video")).getId() : "");
    }

    public static void click(View view) {
        view.performClick();
        // Idling lets the work posted by the click finish.
        TestSupport.idle();
    }

    public static View dashboard(HomeActivity home) {
        return screen(home, DashboardFragment.class);
    }

    /** Home for this user on the dashboard, once it shows these sections (null: no wait). */
    private void open(String email, String shown) {
        // Signing in again replaces the stored session, so one test can open Home for two users.
        TestSupport.signIn(server, email);
        // The controller is kept so that a test can pause and resume Home.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        screen = dashboard(home);
        // null lets error tests look at the screen before the sections have loaded.
        if (shown != null) TestSupport.waitFor(() -> sections(server, screen).equals(shown));
    }

    @Test
    public void freeAndPremiumUsersSeeTheirSections() {
        // The seeded free user sees the free sections and the trial button.
        open("ayesha@example.com", FREE);
        assertTrue(screen.findViewById(R.id.try_premium_btn).isShown());
        // The premium user gets premium and trending sections and no trial button.
        open("bilal@example.com", "Featured Videos: 1|Latest Premium Videos: 8 6 5 3|"
                + "Top Premium Videos: 5 8 3 6|Trending Videos: 5 1 8 3 4|");
        assertFalse(screen.findViewById(R.id.try_premium_btn).isShown());
    }

    @Test
    public void tappingASectionOpensItsList() {
        open("ayesha@example.com", FREE);

        // Section 1's title opens its list under the same title.
        click(item(screen, 1, -1));
        assertEquals("Latest Free Videos", topTitle(home));
        // Back removes the list, so the dashboard is visible again for the next click.
        home.onBackPressed();
        TestSupport.idle();
        // The All Free Videos title opens the FreeVideosFragment list titled Free Videos.
        click(item(screen, 3, -1));
        assertEquals("Free Videos", topTitle(home));
        assertTrue(screen(home, FreeVideosFragment.class) != null);
    }

    @Test
    public void tappingAVideoPlaysItAndOfflineOnlyDownloadedOnesPlay() {
        open("ayesha@example.com", FREE);
        click(item(screen, 0, 0));
        // The featured tile carries video 1.
        assertEquals(VideoPlayingActivity.class.getName() + " 1", started(home));

        // The network goes while Home is in the background; the dashboard still shows its sections.
        AppPreferences.getInstance(home).saveDownloadedVideo(video(server, 4));
        // Video 4 is recorded as downloaded just before this; pausing first means the connectivity
        // broadcast arrives while Home is not resumed.
        controller.pause();
        HomeTabs.setOnline(false);
        controller.resume();
        // Taps the message bar's action before the tiles are used offline.
        click(home.findViewById(R.id.message_action_tv));
        // Section 1, tile 1 is video 4 (7 4 2 1), which is downloaded, so it opens.
        click(item(screen, 1, 1));
        assertEquals(VideoPlayingActivity.class.getName() + " 4", started(home));
        // Tile 0 is video 7, which is not downloaded, so nothing starts while offline.
        click(item(screen, 1, 0));
        assertNull(started(home));
        View bar = home.findViewById(R.id.message_bar);
        // The bar still shows the offline message with its action.
        assertTrue(bar.isShown());
        assertEquals("No internet connection", HomeTabs.text(bar, R.id.message_tv));
        assertEquals("Go offline", HomeTabs.text(bar, R.id.message_action_tv));
    }

    @Test
    public void serverErrorRetryAndNetworkLossReloadEverySectionOnce() {
        // An empty object in the videos table makes the dashboard's load end in the generic error
        // asserted below.
        server.table("videos").add(new JsonObject());
        open("ayesha@example.com", null);
        ViewGroup error = screen.findViewById(R.id.error_case_view);
        TestSupport.waitFor(error::isShown);
        assertEquals("Something went wrong", HomeTabs.message(error));
        assertFalse(screen.findViewById(R.id.progress_wheel).isShown());

        // Index 8 is the empty row after the eight seeded videos; removing it lets Retry succeed.
        server.table("videos").remove(8);
        click(error.getChildAt(1));
        TestSupport.waitFor(() -> sections(server, screen).equals(FREE));

        HomeTabs.setOnline(false);
        // Going offline clears every section at once.
        assertEquals("", sections(server, screen));
        assertEquals("Please check your internet connection", HomeTabs.message(error));
        HomeTabs.setOnline(true);
        // Reconnecting hides the error at once, before the reload's replies arrive.
        assertFalse(error.isShown());
        // A second reconnect while that load runs starts it again, and no section shows twice.
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> sections(server, screen).equals(FREE));
        // Waits on past the moment the sections show, giving any late duplicate reply time to add
        // rows.
        TestSupport.settle();
        // Still four sections, so neither reload added a section twice.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.videos_rv)).getAdapter().getItemCount());
    }

    @Test
    public void premiumButtonsOpenTheSubscriptionAndThePremiumLibrary() {
        open("ayesha@example.com", null);
        // The trial button starts SubscriptionActivity.
        click(screen.findViewById(R.id.try_premium_btn));
        assertEquals(SubscriptionActivity.class.getName(), started(home));
        // The see-premium button opens the premium videos list over the tabs.
        click(screen.findViewById(R.id.see_premium_btn));
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals(home.getString(R.string.premium_videos), topTitle(home));
    }
}
