package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoList.views.VideoListFragment;

/**
 * Pager with a single tab that shows videos related to the given group.
 */
public class VideoTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    private Video videoGroup;

    public VideoTabsAdapter(FragmentManager fm, Context context, Video videoGroup) {
        super(fm);
        this.context = context;
        this.videoGroup = videoGroup;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 builds a fragment, which matches getCount returning 1. Any other
        // position yields null.
        switch (position) {
            case 0:
                VideoListFragment videoListFragment = VideoListFragment.newInstance();
                VideoListFragment.setVideo(videoListFragment, videoGroup, false);
                return videoListFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // The title is upper-cased using the device's default locale.
                return context.getString(R.string.related_videos).toUpperCase();
        }
        return null;
    }
}
