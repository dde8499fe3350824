/*
 * Robolectric tests of SubscriptionActivity as reached from the Dashboard's "Try premium for free"
 * button. Before each test a fresh LectureApiServer starts, a user signs in, and home opens on tab
 * 0. Plans load from the server and go through BillingClient. The tests cover the error and retry
 * state, a purchase that is not paid and is only logged, and a paid purchase that makes the user
 * premium and ends on PaymentSuccessActivity. BillingClient.approveNextPurchase decides that the
 * next purchase goes through; without it a purchase fails.
 */
package com.cybevex.drnajeeblecture.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.cybevex.drnajeeblecture.TestSupport;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.HomeTabs;
import com.cybevex.drnajeeblecture.ui.dashboard.views.DashboardFragment;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.subscription.views.PaymentSuccessActivity;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lectureapi.LectureApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    private LectureApiServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "ayesha@example.com");
        home = HomeTabs.open(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen that the Dashboard's "Try premium for free" opens. */
    private SubscriptionActivity tryPremium() {
        // The activity is built from the very intent the button fired, so any extras it carries
        // reach the screen.
        HomeTabs.view(home, DashboardFragment.class, R.id.try_premium_btn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    private static void waitLoaded(SubscriptionActivity screen) {
        // A hidden progress wheel only means loading ended. The error view check that follows
        // tells success from failure.
        TestSupport.waitFor(() -> screen.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.error_case_view).getVisibility());
    }

    @Test
    public void serverErrorShowsRetryAndRetryLoadsPlansThroughBilling() {
        String token = AppPreferences.getInstance(home).getAuthToken();
        // Removing the session makes the server refuse this user's requests. The user id is kept
        // so the same session can be restored before the retry.
        Integer userId = server.sessions.remove(token);
        SubscriptionActivity screen = tryPremium();
        ViewGroup error = screen.findViewById(R.id.error_case_view);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", HomeTabs.message(error));
        // The error view's second child is its retry button.
        assertEquals("Retry", ((TextView) error.getChildAt(1)).getText().toString());
        screen.findViewById(R.id.action_btn).performClick();
        TestSupport.idle();
        // Tapping the buy button while plans failed to load only shows this toast.
        assertEquals("Unable to fetch subscriptions at this time. Please try later.", ShadowToast.getTextOfLatestToast());

        server.sessions.put(token, userId);
        error.getChildAt(1).performClick();
        // Retry shows the progress wheel straight away, before the server answers.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_wheel).getVisibility());
        waitLoaded(screen);
    }

    @Test
    public void unpaidPurchaseIsLoggedAndUserStaysFree() {
        SubscriptionActivity screen = tryPremium();
        waitLoaded(screen);
        screen.findViewById(R.id.action_btn).performClick();
        // Two log rows are awaited; the first holds the text describing the billing error.
        TestSupport.waitFor(() -> server.table("purchase_logs").size() == 2);
        assertEquals("Some error occur during transaction. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Error in Android Application. Error Code: 6",
                server.table("purchase_logs").get(0).getAsJsonObject().get("log").getAsString());
        // A failed purchase leaves the user free both in the server's users table and in the
        // locally stored user.
        assertTrue(server.find("users", "id", 1).get("freeUser").getAsBoolean());
        assertTrue(AppPreferences.getInstance(home).getUser().isFreeUser());
    }

    @Test
    public void paidPurchaseMakesUserPremiumAndSuccessOpensHome() {
        SubscriptionActivity screen = tryPremium();
        waitLoaded(screen);
        BillingClient.approveNextPurchase();
        synchronized (server) { // holds the server's answers while Back is tried
            screen.findViewById(R.id.action_btn).performClick();
            TestSupport.idle();
            // While the purchase is still being handled, Back must not close the screen.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        }

        // Once the lock is released, the server answers and the screen finishes itself.
        TestSupport.waitFor(screen::isFinishing);
        JsonObject purchase = server.table("purchases").get(0).getAsJsonObject();
        assertEquals("lectures.premium.yearly.tendollars", purchase.get("sku").getAsString());
        // The stored hash_code is the decimal String.hashCode of the stored original_json.
        assertEquals(String.valueOf(purchase.get("original_json").getAsString().hashCode()),
                purchase.get("hash_code").getAsString());
        // After payment both the server row and the stored user are premium.
        assertFalse(server.find("users", "id", 1).get("freeUser").getAsBoolean());
        assertFalse(AppPreferences.getInstance(home).getUser().isFreeUser());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        assertEquals("Thank you! Your subscription is now active.",
                ((TextView) success.findViewById(R.id.message_tv)).getText().toString());

        // The success screen's button leads back to HomeActivity.
        success.findViewById(R.id.action_btn).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
