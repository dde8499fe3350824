/*
 * Declares the calls the playlist presenter makes on its screen: toggling progress, showing or
 * hiding the playlist list and history, the empty state, a message by resource id, and navigating
 * to a chosen playlist or dashboard item. The implementing screen decides how each looks.
 */
package com.cybevex.drnajeeblecture.ui.myPlaylist.views;

import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;

import java.util.List;

/**
 * What MyPlaylistPresenter asks of the library screen: the user's playlists and the history and
 * downloaded-videos rows.
 */
public interface MyPlaylistView {

    void setupViews(boolean toolbarVisible);

    void showProgress();

    void hideProgress();

    void showPlaylist(List<Playlist> playlists);

    void hidePlaylist();

    void showZeroCase();

    void showMessage(int messageRes);

    void openPlaylist(Playlist playlist);

    void openDashboardItem(DashboardItem dashboardItem);

    void showHistory();

    void hideHistory();
}
