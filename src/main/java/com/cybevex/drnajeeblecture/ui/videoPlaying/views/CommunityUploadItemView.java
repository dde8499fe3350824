/*
 * A single call, with which the presenter gives the dialog the URL of the image to show.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

/**
 * The dialog showing one community upload's image.
 */
public interface CommunityUploadItemView {

    void showImage(String url);
}
