/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers, not served here): only the
 * members SubscriptionActivity calls. It keeps the logged events in memory and sends nothing.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<PurchaseEvent> purchases = Collections.synchronizedList(new ArrayList<PurchaseEvent>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logPurchase(PurchaseEvent event) {
        purchases.add(event);
    }

    /** The purchase events logged so far, oldest first. */
    public List<PurchaseEvent> getLoggedPurchases() {
        return new ArrayList<>(purchases);
    }
}
