/*
 * Robolectric tests of the Notifications tab's NotificationListFragment in Home against a per-test
 * LectureApiServer with a user signed in. Each test changes the server's notifications table
 * first, then opens Home on tab 3 with HomeTabs.open and reads the list and error views through
 * view(). One test checks the text and relative time of a fresh notification; the other covers a
 * server error and retry, the offline message, a reconnect that must not duplicate rows, and the
 * premium buttons.
 */
package com.cybevex.drnajeeblecture.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.dashboard.DashboardFragmentTest;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.notification.views.NotificationListFragment;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lectureapi.LectureApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationListFragmentTest {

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
    public void showsEachNotificationWithItsTimeRelativeToNow() {
        // The row's time is written in UTC as "yyyy-MM-dd HH:mm:ss" for 305 s ago, five minutes
        // and five seconds, which falls in the "5 minutes ago" range with some slack for a slow
        // run.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject row = new JsonObject();
        row.addProperty("description", "New lecture: Cerebellar Peduncles");
        row.addProperty("notificationTime", format.format(new Date(System.currentTimeMillis() - 305_000)));
        server.table("notifications").add(row);

        home = HomeTabs.open(3);
        RecyclerView list = view(R.id.notifications_rv);
        // Four items: the added row plus the table's other notifications; the added one is shown
        // first.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("New lecture: Cerebellar Peduncles", HomeTabs.text(list.getChildAt(0), R.id.notification_text_tv));
        assertEquals("5 minutes ago", HomeTabs.text(list.getChildAt(0), R.id.notification_date_tv));
    }

    @Test
    public void errorsRetryReconnectWithoutDuplicatesAndPremiumButtons() {
        server.table("notifications").add(0); // a row the server can't read: it answers 500
        home = HomeTabs.open(3);
        RecyclerView list = view(R.id.notifications_rv);
        ViewGroup error = view(R.id.error_case_view);
        TestSupport.waitFor(() -> error.isShown());
        assertEquals("Something went wrong", HomeTabs.message(error));

        // Dropping the unreadable row leaves the three notifications the retry expects.
        server.table("notifications").remove(3);
        // Child 1 of the error view is the retry control.
        error.getChildAt(1).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Offline hides the list and the error view shows the connection message instead.
        HomeTabs.setOnline(false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Please check your internet connection", HomeTabs.message(error));
        HomeTabs.setOnline(true);
        TestSupport.waitFor(() -> list.isShown() && !error.isShown());
        // Still three items after the reconnect reload, so no rows were added twice.
        assertEquals(3, list.getAdapter().getItemCount());

        // The try button starts the subscription screen; the see button opens the premium videos
        // list in Home.
        view(R.id.try_premium_btn).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle();
        view(R.id.see_premium_btn).performClick();
        TestSupport.waitFor(() -> HomeTabs.listOpen(home));
        assertEquals("Premium Videos", DashboardFragmentTest.topTitle(home));
    }

    private <T extends View> T view(int id) {
        return HomeTabs.view(home, NotificationListFragment.class, id);
    }
}
