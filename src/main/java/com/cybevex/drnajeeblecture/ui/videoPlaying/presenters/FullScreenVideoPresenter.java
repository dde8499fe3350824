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

    private final Video video;
    private final ApiService apiService;
    private final File cacheDir;
    private boolean resumed;
    private boolean playing = true;

    public FullScreenVideoPresenter(Video video, ApiService apiService, File cacheDir) {
        this.video = video;
        this.apiService = apiService;
        this.cacheDir = cacheDir;
    }

    public void onViewCreated() {
        getView().showSmallViewIcon();
    }

    public void onResume() {
        getView().playVideo(video.getVideoUrl());
        if (!playing) {
            VideoPlayerHelper.getInstance().pause();
        }
        resumed = true;
    }

    /** Keeps the user's play or pause while the screen is in front, for the next resume. */
    public void onPlayerEvent() {
        if (resumed) {
            playing = VideoPlayerHelper.getInstance().isPlaying();
        }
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
        resumed = false;
    }

    public void onPause() {
        resumed = false;
        VideoPlayerHelper.getInstance().pause();
    }

    /** The player stays: it is the video screen's, which takes it back. */
    public void onDestroy() {
        resumed = false;
    }
}
