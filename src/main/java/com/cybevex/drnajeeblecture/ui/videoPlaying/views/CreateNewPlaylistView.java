/*
 * Lets CreateNewPlaylistPresenter wire and close its dialog, and show messages by string resource
 * id.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

/**
 * The create-new-playlist dialog as CreateNewPlaylistPresenter drives it.
 */
public interface CreateNewPlaylistView {

    void setupListeners();

    void closeDialog();

    void showMessage(int messageId);
}
