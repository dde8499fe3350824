/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers, not served here): only the
 * members SubscriptionActivity calls. It keeps the logged events in memory and sends nothing.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<PurchaseEvent> purchases = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logPurchase(PurchaseEvent event) {
        purchases.add(event);
    }
}
