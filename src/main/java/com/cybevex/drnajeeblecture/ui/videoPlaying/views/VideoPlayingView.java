/*
 * The calls VideoPlayingPresenter makes on the video screen. Messages go as string resource ids,
 * and each video call gets the presenter's current Video, which onNewVideo may replace.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import com.cybevex.drnajeeblecture.ui.models.Video;

/**
 * The video screen as VideoPlayingPresenter drives it.
 */
public interface VideoPlayingView {

    void showToast(int stringId);

    void showVideoDetails(Video video);

    /** Plays the video file at this path (relative to the server root, or a URI). */
    void playVideo(String videoPath);

    void openFullScreen(Video video);

    void refreshPages();

    void shareText(String text);

    void startDownload();

    void showAddToPlaylistDialog(Video video);
}
