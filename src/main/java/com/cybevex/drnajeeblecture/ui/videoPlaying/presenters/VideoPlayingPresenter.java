/*
 * Drives the video screen. onViewCreated shows the video's details, onResume asks the view to play
 * its URL and sets resumed, onPause clears resumed and pauses the shared VideoPlayerHelper, and
 * onDestroy releases it. onNewVideo can replace the video field, and every action reads that
 * field, so watch later, share, save and the playlist dialog all act on the newest video. The
 * resumed flag is the only link between the lifecycle and onNewVideo: it decides whether a new
 * video plays at once or waits for onResume.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.service.VideoDownloadService;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.custom.VideoPlayerHelper;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingView;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The video screen: its video's details and player, and the actions on the video (full screen,
 * speed, watch later, share, save, add to playlist). The player plays while the screen is in
 * front.
 */
public class VideoPlayingPresenter extends BasePresenter<VideoPlayingView> {

    private final ApiService apiService;
    private final File cacheDir;
    private final AppPreferences appPreferences;
    private Video video;
    /**
     * True only between onResume and onPause; onNewVideo checks it so that a video sent while the
     * screen is paused is not played behind another screen.
     */
    private boolean resumed;

    public VideoPlayingPresenter(ApiService apiService, Video video, File cacheDir, AppPreferences appPreferences) {
        this.apiService = apiService;
        this.video = video;
        this.cacheDir = cacheDir;
        this.appPreferences = appPreferences;
    }

    public void onViewCreated() {
        getView().showVideoDetails(video);
    }

    public void onResume() {
        getView().playVideo(video.getVideoUrl());
        resumed = true;
    }

    public void onPause() {
        resumed = false;
        VideoPlayerHelper.getInstance().pause();
    }

    public void onDestroy() {
        // The player is released only here and never by the full-screen presenter, so it survives
        // a trip to full screen and back.
        VideoPlayerHelper.getInstance().release();
    }

    /** Nothing to do: the player keeps its own play state and speed. */
    public void onPlayerEvent() {
    }

    public void onClickFullScreen() {
        getView().openFullScreen(video);
    }

    public void setPlaybackSpeed(float speed) {
        VideoPlayerHelper.getInstance().setPlaybackSpeed(speed);
    }

    public void addToWatchLater() {
        // The id is sent as text; the reply has no body (Void), so only its status decides the
        // message.
        apiService.addToWatchLater(String.valueOf(video.getId())).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The reply can arrive after the view has gone, so the view is only driven while
                // it is still attached.
                if (isViewAttached()) {
                    // Any non-2xx status, for example 500, shows the generic error.
                    getView().showToast(response.isSuccessful()
                            ? R.string.video_added_to_watch_later : R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (isViewAttached()) {
                    // onFailure means no HTTP response was received at all, for example with no
                    // network, so the connection message is shown and not the generic one.
                    getView().showToast(R.string.please_check_your_internet_connection);
                }
            }
        });
    }

    public void onClickShare() {
        getView().shareText(video.getName());
    }

    public void onClickSave() {
        // A video the preferences already record as downloaded stops here, so it is not queued
        // again.
        if (appPreferences.isVideoDownloaded(video)) {
            getView().showToast(R.string.video_already_downloaded);
            return;
        }
        // The job is queued with the cache folder given at construction before the view is told,
        // so startDownload always follows a queued download.
        VideoDownloadService.enqueue(cacheDir, video);
        getView().startDownload();
        getView().showToast(R.string.video_download_started);
    }

    public void onClickAddToPlaylist() {
        getView().showAddToPlaylistDialog(video);
    }

    /** Another video sent to the open screen: shows it, and plays it now or on resume. */
    public void onNewVideo(Video newVideo) {
        // Replacing the field first makes every later action and the next onResume use the new
        // video.
        video = newVideo;
        getView().showVideoDetails(video);
        getView().refreshPages();
        // While paused nothing plays now; onResume reads the field and plays the new URL.
        if (resumed) {
            getView().playVideo(video.getVideoUrl());
        }
    }
}
