/*
 * Lets AddToPlaylistPresenter drive the dialog without Android types. Messages go as string
 * resource ids, and the dialog can hand its video on to the create-playlist flow.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;

import java.util.List;

/**
 * The add-to-playlist dialog as AddToPlaylistPresenter drives it.
 */
public interface AddToPlaylistView {

    void setupList();

    /** Shows the playlists after a "create new playlist" row that it puts first into the list. */
    void showPlaylists(List<Playlist> playlists);

    void showProgress();

    void hideProgress();

    void showMessage(int messageId);

    void closeDialog();

    void showCreateNewPlaylist(Video video);
}
