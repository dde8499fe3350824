/*
 * Robolectric tests of the Library tab's MyPlaylistFragment, run in Home against a per-test
 * LectureApiServer with a user signed in. setUp opens Home on tab 2 and keeps the playlist
 * RecyclerView; view() finds any other view inside the fragment through HomeTabs. The tests read
 * rows, tap them, and drive the row menu through confirmDelete, checking both the screen and the
 * server's playlists table. Several tests switch the network through HomeTabs.setOnline, which
 * both hides content and triggers fresh loads.
 */
package com.cybevex.drnajeeblecture.ui.myPlaylist;

import static com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest.topTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.myPlaylist.views.MyPlaylistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lectureapi.LectureApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyPlaylistFragmentTest {

    private LectureApiServer server;
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
        home = HomeTabs.open(2);
        // Taken from the first Home only; a test that opens Home again must look the list up anew,
        // as the first test does.
        list = view(R.id.playlist_rv);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersPlaylistsOrTheZeroCase() {
        // The first user has two playlists, "Brainstem revision" first.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("My playlists", HomeTabs.text(view(R.id.my_playlist_tv), R.id.my_playlist_tv));
        assertEquals("Brainstem revision", HomeTabs.text(list.getChildAt(0), R.id.title_tv));
        assertEquals(View.GONE, view(R.id.zero_case_tv).getVisibility());

        // A second user with no playlists: Home is opened again for that session.
        TestSupport.signIn(server, "bilal@example.com");
        home = HomeTabs.open(2);
        TestSupport.waitFor(() -> view(R.id.zero_case_tv).isShown());
        // Looked up again because the list field belongs to the earlier Home.
        assertEquals(0, ((RecyclerView) view(R.id.playlist_rv)).getChildCount());
        assertEquals(View.GONE, view(R.id.premium_layout_ll).getVisibility());

        // A later load that finds a playlist shows it without the zero case.
        server.table("playlists").get(1).getAsJsonObject().addProperty("userId", 2);
        HomeTabs.setOnline(false);
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> ((RecyclerView) view(R.id.playlist_rv)).getChildCount() == 1);
        assertEquals(View.GONE, view(R.id.zero_case_tv).getVisibility());
    }

    @Test
    public void tappingAPlaylistOpensItsVideos() {
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        // Row 1 is "Cranial nerves"; tapping it opens that playlist's videos under its title.
        list.getChildAt(1).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals("Cranial nerves", topTitle(home));
    }

    @Test
    public void deleteAsksNamingThePlaylistAndDeletesOnlyOnYes() {
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        AlertDialog dialog = confirmDelete();
        assertEquals("Are you sure you want to delete the playlist \"Brainstem revision\"?",
                HomeTabs.text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The negative button closes the dialog without deleting, so both rows remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(2, list.getChildCount());

        // Yes deletes the first row on the server too, leaving one row in the table and "Cranial
        // nerves" on screen.
        confirmDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Cranial nerves", HomeTabs.text(list.getChildAt(0), R.id.title_tv));
        assertEquals(1, server.table("playlists").size());
        assertEquals(View.GONE, view(R.id.zero_case_tv).getVisibility());

        // Deleting the last playlist hides the list and shows the zero case.
        confirmDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> view(R.id.zero_case_tv).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void historyAndDownloadedRowsOpenTheirLists() {
        // The history row opens a list titled "History"; back closes it before the downloaded row
        // is tried.
        view(R.id.history_layout).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals("History", topTitle(home));
        home.onBackPressed();
        TestSupport.waitFor(() -> !HomeTabs.listOpen(home));
        view(R.id.downloaded_videos_layout).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals("Downloaded Videos", topTitle(home));
    }

    @Test
    public void networkLossHidesPlaylistsAndHistoryUntilLoadedAgain() {
        View history = view(R.id.history_layout);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        // The premium block is shown for this free user while online.
        assertEquals(View.VISIBLE, view(R.id.premium_layout_ll).getVisibility());

        // Losing the network hides both the playlists and the history row.
        HomeTabs.setOnline(false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        HomeTabs.select(home, 1);
        HomeTabs.select(home, 2); // visible again: the hidden list is loaded again
        TestSupport.waitFor(() -> list.isShown());

        // An offline then online cycle reloads and shows the list and the history row together.
        HomeTabs.setOnline(false);
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> list.isShown() && history.isShown());
    }

    /** The first row's menu, "Delete playlist": the confirmation. */
    private AlertDialog confirmDelete() {
        // Requires a first row. Each idle lets the popup and then the dialog appear before they
        // are read; the popup is taken from Robolectric's latest popup window and its first item
        // must be "Delete playlist".
        list.getChildAt(0).findViewById(R.id.popup_menu_iv).performClick();
        TestSupport.idle();
        ListView menu = (ListView) shadowOf((Application) TestSupport.context()).getLatestPopupWindow().getContentView();
        assertEquals("Delete playlist", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Looks up a view inside the MyPlaylistFragment shown in Home.
     */
    private <T extends View> T view(int id) {
        return HomeTabs.view(home, MyPlaylistFragment.class, id);
    }
}
