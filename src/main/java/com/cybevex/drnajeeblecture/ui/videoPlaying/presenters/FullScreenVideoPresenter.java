/*
 * Drives the full-screen player view through the same VideoPlayerHelper singleton that the video
 * screen uses. It shows the icon for leaving full screen once the view is created, asks the view
 * to play the video's URL on every resume, and pauses the shared player on pause. Speed changes go
 * straight to that singleton, so they still hold after returning to the video screen. Back and
 * destroy do nothing here, and only VideoPlayingPresenter ever releases the player.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.custom.VideoPlayerHelper;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.FullScreenVideoView;

import java.io.File;

/**
 * The full-screen player of one video. It takes over the video screen's player (same position and
 * speed) and gives it back when it closes; the video screen releases it.
 */
public class FullScreenVideoPresenter extends BasePresenter<FullScreenVideoView> {

    /**
     * Fixed for the presenter's life; only its URL is read.
     */
    private final Video video;

    public FullScreenVideoPresenter(Video video, ApiService apiService, File cacheDir) {
        this.video = video;
    }

    public void onViewCreated() {
        getView().showSmallViewIcon();
    }

    public void onResume() {
        // Runs on every resume, so coming back to this screen asks the view to play again.
        getView().playVideo(video.getVideoUrl());
    }

    /** Nothing to do: the player keeps its own play state and speed. */
    public void onPlayerEvent() {
    }

    /** The size icon leaves full screen. */
    public void onClickFullScreen() {
        getView().closeScreen();
    }

    public void setPlaybackSpeed(float speed) {
        VideoPlayerHelper.getInstance().setPlaybackSpeed(speed);
    }

    /** Back leaves full screen; the video screen plays on from here when it resumes. */
    public void onBackPressed() {
    }

    public void onPause() {
        // Leaves the shared player paused; VideoPlayingPresenter.onResume asks its own view to
        // play once that screen is in front again.
        VideoPlayerHelper.getInstance().pause();
    }

    /** The player stays: it is the video screen's, which takes it back. */
    public void onDestroy() {
    }
}
