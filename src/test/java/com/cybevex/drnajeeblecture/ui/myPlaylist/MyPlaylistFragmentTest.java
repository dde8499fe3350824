package com.cybevex.drnajeeblecture.ui.myPlaylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersPlaylistsOrTheZeroCase() {
        HomeActivity home = HomeTabs.open(2);
        RecyclerView list = list(home);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("My playlists", ((TextView) view(home, R.id.my_playlist_tv)).getText().toString());
        assertEquals("Brainstem revision", HomeTabs.text(list.getChildAt(0), R.id.title_tv));
        assertEquals(View.GONE, view(home, R.id.zero_case_tv).getVisibility());

        TestSupport.signIn(server, "bilal@example.com");
        HomeActivity other = HomeTabs.open(2);
        TestSupport.waitFor(() -> view(other, R.id.zero_case_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, list(other).getChildCount());
        assertEquals(View.GONE, view(other, R.id.premium_layout_ll).getVisibility());
    }

    @Test
    public void tappingAPlaylistOpensItsVideos() {
        HomeActivity home = HomeTabs.open(2);
        RecyclerView list = list(home);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
    }

    @Test
    public void deleteAsksNamingThePlaylistAndDeletesOnlyOnYes() {
        RecyclerView list = list(HomeTabs.open(2));
        TestSupport.waitFor(() -> list.getChildCount() == 2);

        AlertDialog dialog = confirmDelete(list.getChildAt(0));
        assertEquals("Are you sure you want to delete the playlist \"Brainstem revision\"?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(2, list.getChildCount());

        confirmDelete(list.getChildAt(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Cranial nerves", HomeTabs.text(list.getChildAt(0), R.id.title_tv));
        assertEquals(1, server.table("playlists").size());
    }

    @Test
    public void historyAndDownloadedRowsOpenTheirLists() {
        HomeActivity home = HomeTabs.open(2);
        view(home, R.id.history_layout).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        home.onBackPressed();
        TestSupport.waitFor(() -> !HomeTabs.listOpen(home));
        view(home, R.id.downloaded_videos_layout).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
    }

    @Test
    public void networkLossHidesPlaylistsAndHistoryUntilReloaded() {
        HomeActivity home = HomeTabs.open(2);
        RecyclerView list = list(home);
        View history = view(home, R.id.history_layout);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, view(home, R.id.premium_layout_ll).getVisibility());

        HomeTabs.setOnline(false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        HomeTabs.select(home, 1);
        HomeTabs.select(home, 2); // visible again: the hidden list is loaded again
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE);

        HomeTabs.setOnline(false);
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && history.getVisibility() == View.VISIBLE);
    }

    /** Opens the row's menu, chooses "Delete playlist" and returns the confirmation. */
    private static AlertDialog confirmDelete(View row) {
        row.findViewById(R.id.popup_menu_iv).performClick();
        TestSupport.idle();
        ListView menu = (ListView) shadowOf((Application) TestSupport.context()).getLatestPopupWindow().getContentView();
        assertEquals("Delete playlist", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView list(HomeActivity home) {
        return view(home, R.id.playlist_rv);
    }

    private static <T extends View> T view(HomeActivity home, int id) {
        return HomeTabs.view(home, MyPlaylistFragment.class, id);
    }
}
