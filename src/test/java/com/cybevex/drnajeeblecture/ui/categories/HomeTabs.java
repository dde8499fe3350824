/*
 * Test steps for the lists on Home's tabs. They open HomeActivity for whoever TestSupport.signIn
 * stored and pick a tab, find views inside a given tab's fragment, read texts and an error view's
 * message, tell whether a videos list is open on top, and switch the network on or off. Steps that
 * change the UI idle the main looper before they return, so the caller sees the result.
 */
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

/** Steps for the lists on Home's tabs. */
public final class HomeTabs {

    /** Home for the stored user with this tab selected. */
    public static HomeActivity open(int tab) {
        // setup runs the activity through create, start, resume and visible.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        select(home, tab);
        return home;
    }

    public static void select(HomeActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idling lets the tab switch and its first load begin before the caller reads any views.
        TestSupport.idle();
    }

    /** The view with this id on the tab of this screen. */
    public static <T extends View> T view(HomeActivity home, Class<?> screen, int id) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The first matching fragment wins; its view must exist already, so that tab must have
            // been shown.
            if (screen.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        // Fails the test, naming the class, when no fragment of that type is present.
        throw new AssertionError(screen);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** An ErrorCaseView's message (child 0; child 1 is Retry). */
    public static String message(ViewGroup error) {
        return ((TextView) error.getChildAt(0)).getText().toString();
    }

    /** Whether a videos list is open over the tabs. */
    public static boolean listOpen(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only a list that is actually shown counts; one that is hidden or detached does not.
            if (fragment instanceof VideoListFragment && fragment.isVisible()) return true;
        }
        return false;
    }

    public static void setOnline(boolean online) {
        Context context = TestSupport.context();
        // A null active network means offline; a connected Wi-Fi network means online.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The app learns of the change from the connectivity broadcast, so the broadcast is sent
        // by hand after the shadow has changed.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
    }
}
