/*
 * Lists what FreeVideosPresenter calls on the free videos screen: setup, progress and error
 * states, the sections to draw, and the moves a tap leads to, opening a section's list or playing
 * a video.
 */
package com.cybevex.drnajeeblecture.ui.freevideos.views;

import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.List;

/**
 * The free videos screen as FreeVideosPresenter drives it.
 */
public interface FreeVideosView {

    void setupViews();

    /** Shows the free videos as titled sections. */
    void showVideos(List<DashboardItem> items);

    /**
     * Called when the connection drops, just before the connection error is shown.
     */
    void hideVideos();

    void showProgress();

    void hideProgress();

    /**
     * The item is taken from the presenter's own section list at the tapped index.
     */
    void openDashboardItem(DashboardItem item);

    void playVideo(Video video);

    /** msg is a String or a string resource id; with useCustomMsg false a generic text is shown. */
    void showError(boolean useCustomMsg, Object msg);

    void hideError();

    /** Reaches the home screen's message with an action (message and action string resources). */
    void showMessage(int message, int actionName);
}
