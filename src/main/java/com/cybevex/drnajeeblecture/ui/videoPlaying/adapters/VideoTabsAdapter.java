package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoList.views.VideoListFragment;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.CommunityUploadsFragment;

/**
 * Pager with two tabs for the given video: the videos related to it, and its community uploads.
 */
public class VideoTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    private Video video;

    public VideoTabsAdapter(FragmentManager fm, Context context, Video video) {
        super(fm);
        this.context = context;
        this.video = video;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 build a fragment, which matches getCount returning 2. Any other
        // position yields null.
        switch (position) {
            case 0:
                VideoListFragment videoListFragment = VideoListFragment.newInstance();
                VideoListFragment.setVideo(videoListFragment, video, false);
                return videoListFragment;
            case 1:
                CommunityUploadsFragment communityUploadsFragment = new CommunityUploadsFragment();
                Bundle args = new Bundle();
                args.putParcelable("video", video);
                communityUploadsFragment.setArguments(args);
                return communityUploadsFragment;
        }
        return null;
    }

    /**
     * The pages are kept under this id, so another video gets new pages rather than the ones
     * kept for the previous video.
     */
    @Override
    public long getItemId(int position) {
        return video.getId() * 2L + position;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // The title is upper-cased using the device's default locale.
                return context.getString(R.string.related_videos).toUpperCase();
            case 1:
                return context.getString(R.string.video_community_uploads).toUpperCase();
        }
        return null;
    }
}
