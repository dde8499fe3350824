/*
 * Runs the add-to-playlist dialog. onViewReady sets up the list and fetches the user's playlists.
 * onPlaylistClicked then either opens the create dialog or adds the video to the playlist that was
 * tapped. The playlists field is shared: the fetch replaces it and the click handler indexes into
 * it, so clicks make sense only after showPlaylists. A failed fetch always closes the dialog, but
 * a failed add leaves it open so the user can pick again.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.AddToPlaylistView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's playlists for a video; a tapped playlist gets the video, the first row opens
 * the create-new-playlist dialog.
 */
public class AddToPlaylistPresenter extends BasePresenter<AddToPlaylistView> {

    private final ApiService apiService;
    private final Video video;
    /** The shown rows: the view puts the "create new playlist" row first into this list. */
    private List<Playlist> playlists = new ArrayList<>();

    public AddToPlaylistPresenter(ApiService apiService, Video video) {
        this.apiService = apiService;
        this.video = video;
    }

    public void onViewReady() {
        getView().setupList();
        getView().showProgress();
        // Progress is shown before the request and hidden in every callback that finds the view
        // still attached.
        apiService.getPlaylists().enqueue(new Callback<List<Playlist>>() {
            @Override
            public void onResponse(Call<List<Playlist>> call, Response<List<Playlist>> response) {
                // The reply can come after the dialog is gone; it is then ignored.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // A fresh copy that the view may change in place; the response body itself is
                    // left untouched.
                    playlists = new ArrayList<>(response.body());
                    getView().showPlaylists(playlists);
                } else {
                    getView().showMessage(R.string.something_went_wrong);
                    // Without playlists there is nothing to pick, so the dialog closes after the
                    // message.
                    getView().closeDialog();
                }
            }

            @Override
            public void onFailure(Call<List<Playlist>> call, Throwable t) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showMessage(R.string.please_check_your_internet_connection);
                    getView().closeDialog();
                }
            }
        });
    }

    /** adapterPosition 0 is the "create new playlist" row. */
    public void onPlaylistClicked(int adapterPosition) {
        // The create row is handled here without any request, handing over the same video so the
        // new playlist can hold it.
        if (adapterPosition == 0) {
            getView().showCreateNewPlaylist(video);
            getView().closeDialog();
            return;
        }
        // Indexes the same list the view received, so the adapter position equals the list index;
        // this relies on the create row sitting at index 0.
        Playlist playlist = playlists.get(adapterPosition);
        getView().showProgress();
        // Both ids go to the server as strings.
        apiService.addVideoToPlaylist(String.valueOf(playlist.getId()), String.valueOf(video.getId()))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (response.isSuccessful()) {
                            getView().showMessage(R.string.video_added_to_playlist);
                            // The dialog closes only after the add succeeded.
                            getView().closeDialog();
                        } else {
                            // An error reply keeps the dialog open so another playlist can be
                            // tried.
                            getView().showMessage(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // A network failure also leaves the dialog open, unlike a failed fetch.
                        if (isViewAttached()) {
                            getView().hideProgress();
                            getView().showMessage(R.string.please_check_your_internet_connection);
                        }
                    }
                });
    }
}
