/*
 * Lists what HomePresenter asks of the home screen: setup, tab icons, the screen title and the
 * user's initial, messages, search suggestions, going to the background and playing a video.
 */
package com.cybevex.drnajeeblecture.ui.home.views;

import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.List;

/**
 * What HomePresenter asks of the home screen.
 */
public interface HomeView {

    void setupViews();

    /** One icon a tab, in tab order. */
    void setNavIcons(int[] iconRes);

    void showInitial(char initial);

    /** A message with its action word, in the message bar. */
    void showMessage(int msgRes, int actionRes);

    /**
     * A text-only message with no action word.
     */
    void showMessage(String msg);

    void onAppBackground();

    void showScreenTitle(int titleRes);

    void showSearchSuggestions(List<String> titles);

    void playVideo(Video video);
}
