/*
 * Robolectric tests of the categories tab (Home tab 1) against the local API server, signed in as
 * a seeded free user unless a test signs in as someone else. They cover the list's contents and
 * opening a category, the server-error, offline and unknown-host messages, and who sees the
 * premium trial button. Server tables are changed before or during the load to force the error
 * cases.
 */
package com.cybevex.drnajeeblecture.ui.categories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.views.CategoriesFragment;
import com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.cybevex.drnajeeblecture.utils.ServerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lectureapi.LectureApiServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private LectureApiServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCategoriesWithVideoCountsAndOpensOne() {
        home = HomeTabs.open(1);
        RecyclerView list = view(R.id.recycler_view);
        // Waits for laid-out rows as well as the count: the adapter can report 4 before any child
        // exists, and getChildAt(0) would then be null.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("Brainstem", HomeTabs.text(list.getChildAt(0), R.id.name_tv));
        assertEquals("3 videos", HomeTabs.text(list.getChildAt(0), R.id.video_count_tv));
        // Row 3 may be off screen; scrolling and idling lay it out so that its view holder exists.
        list.scrollToPosition(3);
        TestSupport.idle();
        View cerebellum = list.findViewHolderForAdapterPosition(3).itemView;
        // One video uses the singular form.
        assertEquals("1 video", HomeTabs.text(cerebellum, R.id.video_count_tv));

        cerebellum.performClick();
        // The category's video list opens over the tabs, titled with the category's name.
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals("Cerebellum", DashboardFragmentTest.topTitle(home));
    }

    @Test
    public void errorsOfferRetryNetworkLossHidesAndTrialOpensSubscription() {
        server.table("categories").add(0); // a row the server can't read: it answers 500
        home = HomeTabs.open(1);
        ViewGroup error = view(R.id.error_case_view);
        RecyclerView list = view(R.id.recycler_view);
        TestSupport.waitFor(() -> error.isShown());
        assertEquals("Something went wrong", HomeTabs.message(error));

        // Index 4 is the row added above, after the four seeded categories, so Retry now gets a
        // good reply.
        server.table("categories").remove(4);
        // Child 1 of the error view is Retry.
        error.getChildAt(1).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4 && !error.isShown());

        // Once the broadcast has been handled, the list is hidden and the connection message
        // shows.
        HomeTabs.setOnline(false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Please check your internet connection", HomeTabs.message(error));
        // The list returns after reconnecting; waitFor allows for a reply still on its way.
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> list.isShown() && !error.isShown());

        view(R.id.try_premium_btn).performClick();
        // Robolectric records the started activity instead of showing it.
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownHostHasItsMessageAndPremiumUsersNoTrial() {
        // Signing in a second seeded user replaces setUp's session; this premium user gets no
        // trial button.
        TestSupport.signIn(server, "bilal@example.com");
        // The .invalid top-level domain never resolves, so the request fails on an unknown host.
        ServerUtils.setServerRootUri(TestSupport.context(), "http://no-such-host.invalid/");
        home = HomeTabs.open(1);
        ViewGroup error = view(R.id.error_case_view);
        TestSupport.waitFor(() -> error.isShown());
        assertEquals("Please check your internet connection", HomeTabs.message(error));
        assertEquals(View.GONE, view(R.id.try_premium_btn).getVisibility());
    }

    /**
     * Looks only inside the CategoriesFragment's view.
     */
    private <T extends View> T view(int id) {
        return HomeTabs.view(home, CategoriesFragment.class, id);
    }
}
