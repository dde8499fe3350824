/*
 * Robolectric tests that drive the free videos screen inside HomeActivity against a
 * LectureApiServer started fresh for each test. setUp starts the server, signs a user in, takes
 * Home through its full lifecycle and waits until the dashboard lists its "All Free" section, so
 * every test starts with that entry in place; tearDown stops the server. open() taps the entry and
 * returns the FreeVideosFragment's view, which the tests then read through helpers shared from
 * DashboardFragmentTest. One test covers listing, playing, opening a section and both ways back;
 * the other covers the error view, retry during a reconnect, offline playback and the premium
 * buttons.
 */
package com.cybevex.drnajeeblecture.ui.freevideos;

import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.click;
import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.item;
import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.sections;
import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.started;
import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.topTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest;
import com.cybevex.drnajeeblecture.ui.freevideos.views.FreeVideosFragment;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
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

/** The free videos screen, opened from the dashboard's "All Free Videos" section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1200dp")
public class FreeVideosFragmentTest {

    /**
     * The expected sections text: each section's title, a colon, its video ids in display order,
     * then '|'. The item indexes used below resolve against it, e.g. section 0 at index 1 is video
     * 4 and section 2 at index 3 is video 7.
     */
    static final String FREE = "Latest Free Videos: 7 4 2 1|Top Free Videos: 1 4 2 7|All Free Videos: 1 2 4 7|";
    /**
     * Full player class name plus a space, so PLAYER + id matches what started(home) gives for a
     * video launch.
     */
    static final String PLAYER = "com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity ";

    private LectureApiServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        View dashboard = DashboardFragmentTest.dashboard(home);
        // open() taps the dashboard row at index 3, so the dashboard must have loaded this section
        // before any test clicks it.
        TestSupport.waitFor(() -> sections(server, dashboard).contains("All Free"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the free videos screen as found in Home after the tap, or null if none is showing.
     */
    private View open() {
        click(item(DashboardFragmentTest.dashboard(home), 3, -1));
        return DashboardFragmentTest.screen(home, FreeVideosFragment.class);
    }

    @Test
    public void listsTheFreeVideosOpensASectionPlaysAVideoAndGoesBack() {
        View screen = open();
        assertEquals("Free Videos", topTitle(home));
        // Waits for all three sections to load before the index-based taps below rely on their
        // order.
        TestSupport.waitFor(() -> sections(server, screen).equals(FREE));
        // Section 2 is "All Free Videos: 1 2 4 7", so index 3 is video 7, the id the next
        // assertion expects.
        click(item(screen, 2, 3));
        assertEquals(PLAYER + "7", started(home));
        // Section 1 is "Top Free Videos"; tapping its header opens it under its own title.
        click(item(screen, 1, -1));
        assertEquals("Top Free Videos", topTitle(home));
        // The first back press leaves the opened section and returns to the free videos list, not
        // to the dashboard.
        home.onBackPressed();
        TestSupport.idle();
        assertEquals("Free Videos", topTitle(home));
        // The screen's own back arrow closes the free videos screen altogether, so no
        // FreeVideosFragment is found afterwards.
        click(screen.findViewById(R.id.back_iv));
        assertNull(DashboardFragmentTest.screen(home, FreeVideosFragment.class));
    }

    @Test
    public void retryAfterAServerErrorOfflineRuleAndPremiumButtons() {
        // An empty row in the videos table makes the screen's load fail and show the error view.
        server.table("videos").add(new JsonObject());
        View screen = open();
        ViewGroup error = screen.findViewById(R.id.error_case_view);
        TestSupport.waitFor(error::isShown);
        assertEquals("Something went wrong", HomeTabs.message(error));
        // Removes the added row so the retried load can succeed.
        server.table("videos").remove(8);
        // Child 1 of the error view is the retry control.
        click(error.getChildAt(1));
        // A reconnect while that load runs starts it again, and no section shows twice.
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> sections(server, screen).equals(FREE));
        // Lets any second load started by the reconnect finish, so a duplicated section would show
        // in the count.
        TestSupport.settle();
        // Three adapter items, one per section in FREE, means the reconnect did not add sections a
        // second time.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.videos_rv)).getAdapter().getItemCount());

        // Offline (the network went while Home was in the background) only a downloaded video plays.
        AppPreferences.getInstance(home).saveDownloadedVideo(DashboardFragmentTest.video(server, 4));
        // Going offline between pause and resume means Home only learns of the loss when it comes
        // back.
        controller.pause();
        HomeTabs.setOnline(false);
        controller.resume();
        // Taps the message bar's action, which reads "Go offline" while the connection is lost.
        click(home.findViewById(R.id.message_action_tv));
        // Section 0 is "Latest Free Videos: 7 4 2 1": index 1 is video 4, the downloaded one, so
        // it plays.
        click(item(screen, 0, 1));
        assertEquals(PLAYER + "4", started(home));
        // Index 0 is video 7, not downloaded, so nothing starts and the message bar reports the
        // lost connection.
        click(item(screen, 0, 0));
        assertNull(started(home));
        assertEquals("No internet connection", HomeTabs.text(home.findViewById(R.id.message_bar), R.id.message_tv));

        // The try button opens the subscription screen; the see button switches to premium videos
        // and leaves the free videos screen.
        click(screen.findViewById(R.id.try_premium_btn));
        assertEquals(SubscriptionActivity.class.getName(), started(home));
        click(screen.findViewById(R.id.see_premium_btn));
        TestSupport.waitFor(() -> home.getString(R.string.premium_videos).equals(topTitle(home)));
        assertNull(DashboardFragmentTest.screen(home, FreeVideosFragment.class));
    }
}
