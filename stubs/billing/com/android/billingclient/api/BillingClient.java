/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing, not served by
 * any registry here): only the members SubscriptionActivity calls. It answers unpaid: the
 * connection is OK, SKU details are made from the asked ids, the purchase history is empty and a
 * purchase flow ends with ERROR and no purchase. Only a test's own call to approveNextPurchase()
 * makes the next purchase flow succeed. Answers arrive on the main looper, as the real ones do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    /** Response codes, as in billing 1.x. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponse() {
        }
    }

    /** SKU types, as in billing 1.x. */
    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static boolean approveNextPurchase;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook: the next launchBillingFlow ends paid, with one purchase of the asked SKU. Nothing
     * in the app calls it.
     */
    public static void approveNextPurchase() {
        approveNextPurchase = true;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The stub never calls onBillingServiceDisconnected, while the real client calls
                // it when its connection to the Play service drops.
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                // Each detail holds only productId and type, whether or not such a SKU exists; the
                // real client returns details only for SKUs set up in the Play Console.
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>());
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean paid = approveNextPurchase;
        approveNextPurchase = false;
        final List<Purchase> purchases;
        if (paid) {
            long now = System.currentTimeMillis();
            String json;
            try {
                json = new JSONObject()
                        .put("orderId", "GPA.STANDIN-" + now)
                        .put("packageName", context.getPackageName())
                        .put("productId", params.sku)
                        .put("purchaseTime", now)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("autoRenewing", true)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // A fixed string stands in for the signature, so it will not verify against the app's
            // public key as a Play-signed purchase would.
            purchases = Collections.singletonList(new Purchase(json, "stand-in-signature"));
        } else {
            purchases = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(paid ? BillingResponse.OK : BillingResponse.ERROR, purchases);
            }
        });
        return BillingResponse.OK;
    }
}
