/*
 * The calls FullScreenVideoPresenter makes on its screen; playVideo is given the video's URL.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

/**
 * The full-screen player as FullScreenVideoPresenter drives it.
 */
public interface FullScreenVideoView {

    void showMessage(String message);

    void showSmallViewIcon();

    void playVideo(String videoPath);

    void closeScreen();
}
