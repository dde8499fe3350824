/*
 * Gives each of the home screen's five tab pages its fragment, chosen by a fixed position.
 * Positions 0 to 3 map to their screens through each fragment's newInstance factory. Any other
 * position, which in practice is 4, gets a profile fragment built with its plain constructor.
 */
package com.cybevex.drnajeeblecture.ui.home.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cybevex.drnajeeblecture.ui.categories.views.CategoriesFragment;
import com.cybevex.drnajeeblecture.ui.dashboard.views.DashboardFragment;
import com.cybevex.drnajeeblecture.ui.myPlaylist.views.MyPlaylistFragment;
import com.cybevex.drnajeeblecture.ui.notification.views.NotificationListFragment;
import com.cybevex.drnajeeblecture.ui.profile.views.ProfileFragment;

/**
 * Home's five tabs, in HomePresenter's order: Dashboard, Categories, Library, Notifications, Menu.
 * The tabs show icons only; the screen title is shown above them.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * This must match the positions getItem handles and the length of the icon array passed to
     * setNavIcons. The pager never asks for a position at or beyond it.
     */
    public static final int TAB_COUNT = 5;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        // Each call therefore builds a new fragment, and the manager reuses it afterwards.
        switch (position) {
            case 0:
                return DashboardFragment.newInstance();
            case 1:
                return CategoriesFragment.newInstance();
            case 2:
                return MyPlaylistFragment.newInstance();
            case 3:
                return NotificationListFragment.newInstance();
            default:
                return new ProfileFragment();
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
