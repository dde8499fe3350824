/*
 * Declares the view calls VideoListPresenter makes to set up the screen, switch between progress,
 * list, empty and error states, and start playback.
 */
package com.cybevex.drnajeeblecture.ui.videoList.views;

import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.List;

/**
 * What VideoListPresenter asks of a video list screen.
 */
public interface VideoListView {

    void setupViews();

    void showProgress();

    void hideProgress();

    void showVideos(List<Video> videos);

    void hideVideos();

    void showZeroCase();

    /** msgRes: a string resource id. */
    void showError(int msgRes);

    void hideError();

    void playVideo(Video video);
}
