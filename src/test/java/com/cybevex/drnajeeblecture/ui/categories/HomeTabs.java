package com.cybevex.drnajeeblecture.ui.categories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.videoList.views.VideoListFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test steps for the lists on Home's tabs (categories, library, notifications). */
public final class HomeTabs {

    private HomeTabs() {
    }

    /** Home for the stored user, with the tab at this index selected. */
    public static HomeActivity open(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        select(home, tab);
        return home;
    }

    public static void select(HomeActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        TestSupport.idle();
    }

    /** The view with this id on the tab's screen of this type. */
    public static <T extends View> T view(HomeActivity home, Class<? extends Fragment> screen, int id) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message of an ErrorCaseView; its Retry button is child 1. */
    public static String message(ViewGroup errorCaseView) {
        return ((TextView) errorCaseView.getChildAt(0)).getText().toString();
    }

    /** Whether a video list screen is open on top of the tabs. */
    public static boolean listOpen(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoListFragment && fragment.isVisible()) return true;
        }
        return false;
    }

    /** Loses or gets back the network, as the system reports it. */
    public static void setOnline(boolean online) {
        Context context = TestSupport.context();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
    }
}
