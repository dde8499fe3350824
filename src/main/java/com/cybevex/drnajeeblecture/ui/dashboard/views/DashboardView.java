/*
 * Lists the calls DashboardPresenter makes on the dashboard screen: one-time setup, loading and
 * error states, the sections to draw, and the two moves a tap leads to, opening a section's list
 * or playing one video.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.views;

import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.List;

/**
 * The dashboard screen as DashboardPresenter drives it.
 */
public interface DashboardView {

    void setupViews();

    void showLoading();

    void hideLoading();

    /** Shows every section loaded so far, in order. */
    void showSections(List<DashboardItem> sections);

    void hideSections();

    /** message is a String or a string resource id; with showDescription false a generic text is shown. */
    void showError(boolean showDescription, Object message);

    void hideError();

    /**
     * The item opened is one of the shown sections, or a list item whose videos are still null.
     */
    void openSection(DashboardItem dashboardItem);

    void playVideo(Video video);

    /** A message with an action, both string resources. */
    void showMessage(int message, int actionName);
}
