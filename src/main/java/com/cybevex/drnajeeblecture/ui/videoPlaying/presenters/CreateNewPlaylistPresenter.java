/*
 * Creates a playlist under the typed name with the video's id in a single request and reports the
 * outcome through the view. onViewReady only asks the view to set up its listeners; nothing is
 * sent until createPlaylist is called. The dialog closes only on success. On an error reply or a
 * network failure it stays open with a message, so the user can try again.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.CreateNewPlaylistView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a playlist holding the video, under the name the user typed.
 */
public class CreateNewPlaylistPresenter extends BasePresenter<CreateNewPlaylistView> {

    private final ApiService apiService;
    private final Video video;

    public CreateNewPlaylistPresenter(ApiService apiService, Video video) {
        this.apiService = apiService;
        this.video = video;
    }

    public void onViewReady() {
        getView().setupListeners();
    }

    public void createPlaylist(String name) {
        // No progress is shown, and the name is sent exactly as passed in.
        apiService.createPlaylist(name, String.valueOf(video.getId())).enqueue(new Callback<Playlist>() {
            @Override
            public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                if (!isViewAttached()) {
                    return;
                }
                // The returned Playlist is not read; success is judged by the status code alone.
                if (response.isSuccessful()) {
                    getView().showMessage(R.string.video_playlist_created);
                    getView().closeDialog();
                } else {
                    getView().showMessage(R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<Playlist> call, Throwable t) {
                // The reply is ignored once the dialog is gone.
                if (isViewAttached()) {
                    getView().showMessage(R.string.please_check_your_internet_connection);
                }
            }
        });
    }
}
