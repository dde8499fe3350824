/*
 * Pairs a title, held as a string resource id and not as text, with a list of videos. Both are
 * fixed at construction and returned exactly as given.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.models;

import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.List;

/**
 * A titled list of videos: a dashboard section, or a list to open (history, downloads) whose
 * videos are null until loaded.
 */
public class DashboardItem {

    private final int titleStringRes;
    private final List<Video> videos;

    public DashboardItem(int titleStringRes, List<Video> videos) {
        this.titleStringRes = titleStringRes;
        this.videos = videos;
    }

    /**
     * Returns the resource id, which callers resolve to text. HomeActivity compares it with
     * R.string.aa_free_videos to choose which screen to open.
     */
    public int getTitle() {
        return titleStringRes;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
