/*
 * Tests for the video lists opened on top of Home's tabs (featured, category, playlist, history
 * and downloads) and for the related-videos tab of VideoPlayingActivity. Each list is read as
 * "Title: ids", mapping every shown row's name back to its id in the server's videos table. Rows
 * are read from the RecyclerView's laid-out children, so the large screen qualifier decides how
 * many rows exist to be read. A fresh server and a signed-in user back each test.
 */
package com.cybevex.drnajeeblecture.ui.videoList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.google.gson.Gson;

import java.util.Arrays;

import lectureapi.LectureApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video lists opened on top of Home's tabs, and the video screen's related videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1200dp")
public class VideoListFragmentTest {

    private LectureApiServer server;
    private HomeActivity home;
    /**
     * Turns server JSON rows into the app's own model classes.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T row(String table, int id, Class<T> type) {
        // Looks up the row whose "id" matches and parses it as the given type, the same objects
        // the app passes between screens.
        return gson.fromJson(server.find(table, "id", id), type);
    }

    /** "Title: ids" of the list open on top, once it has loaded. */
    private String shown(View screen) {
        RecyclerView list = screen.findViewById(R.id.videos_rv);
        // getChildCount counts only laid-out rows, so rows off screen would be left out.
        TestSupport.waitFor(() -> list.isShown() && list.getChildCount() > 0);
        StringBuilder text = new StringBuilder(((TextView) screen.findViewById(R.id.screen_title_tv)).getText() + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString();
            // Each row's name is looked up in the videos table, which relies on video names being
            // distinct there.
            text.append(' ').append(server.find("videos", "name", name).get("id"));
        }
        return text.toString();
    }

    private View top() {
        // Idling first lets a pending fragment transaction commit, so the newest fragment is the
        // one found.
        TestSupport.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    @Test
    public void eachListShowsItsVideosAndPlaysOneOnTap() throws Exception {
        // Featured videos carry their list in the item, while history and downloads pass null and
        // load their own.
        home.openDashboardItem(new DashboardItem(R.string.featured_videos, Arrays.asList(row("videos", 1, Video.class))));
        assertEquals("Featured Videos: 1", shown(top()));
        home.openCategory(row("categories", 2, Category.class));
        assertEquals("Cranial Nerves: 4 5", shown(top()));
        home.openPlaylist(row("playlists", 1, Playlist.class));
        assertEquals("Brainstem revision: 1 2", shown(top()));
        home.openDashboardItem(new DashboardItem(R.string.history, null));
        assertEquals("History: 4 1", shown(top()));
        // Downloads come from preferences, so saving video 7 there is enough for it to appear.
        AppPreferences.getInstance(home).saveDownloadedVideo(row("videos", 7, Video.class));
        home.openDashboardItem(new DashboardItem(R.string.downloaded_videos, null));
        View downloads = top();
        assertEquals("Downloaded Videos: 7", shown(downloads));

        ((RecyclerView) downloads.findViewById(R.id.videos_rv)).getChildAt(0).performClick();
        Intent played = shadowOf(home).getNextStartedActivity();
        // Tapping a row starts the video screen with that video as the "video" extra.
        assertEquals(7, ((Video) played.getParcelableExtra("video")).getId());

        Intent related = new Intent(home, VideoPlayingActivity.class).putExtra("video", row("videos", 1, Video.class));
        VideoPlayingActivity player = Robolectric.buildActivity(VideoPlayingActivity.class, related).setup().get();
        View tab = player.findViewById(R.id.view_pager);
        assertEquals("Related Videos: 2 3", shown(tab));
        // Inside the video screen, the list's own app bar stays hidden.
        assertTrue(!tab.findViewById(R.id.app_bar_layout).isShown());
    }

    @Test
    public void emptyListShowsZeroCaseAndAFailedLoadRetries() {
        home.openDashboardItem(new DashboardItem(R.string.downloaded_videos, null));
        // With nothing downloaded, the list shows its zero case.
        assertTrue(top().findViewById(R.id.zero_case_tv).isShown());

        // Without sessions the history request fails; signing in again before the retry lets the
        // second load succeed.
        server.sessions.clear();
        home.openDashboardItem(new DashboardItem(R.string.history, null));
        View history = top();
        ViewGroup error = history.findViewById(R.id.error_case_view);
        TestSupport.waitFor(error::isShown);
        // The error view holds its message at child 0 and its retry button at child 1.
        assertEquals("Something went wrong", ((TextView) error.getChildAt(0)).getText().toString());
        TestSupport.signIn(server, "ayesha@example.com");
        error.getChildAt(1).performClick();
        assertEquals("History: 4 1", shown(history));
    }
}
