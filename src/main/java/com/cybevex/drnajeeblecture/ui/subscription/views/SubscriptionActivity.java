/*
 * Runs the subscription purchase screen on top of Google Play Billing. The presenter loads plans
 * from the server and passes them to setupBilling. setupBilling connects a BillingClient, matches
 * the plans against Play's SKU details, reports earlier purchases of those SKUs to the server, and
 * gives the list back to the presenter for display. The action button asks the presenter to select
 * a plan, and launchPurchase opens the Play flow. onPurchasesUpdated logs the outcome, saves a
 * successful purchase on the server, marks the stored user as paying and moves to
 * PaymentSuccessActivity. plans, billingClient and backEnabled are shared between these steps.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseActivity;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.cybevex.drnajeeblecture.ui.model.PurchaseDetail;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;
import com.cybevex.drnajeeblecture.ui.subscription.presenter.SubscriptionPresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends BaseActivity implements PurchasesUpdatedListener, SubscriptionView {

    /**
     * progressWheel and errorCaseView are filled in by ButterKnife.bind in onCreate and are null
     * before that call.
     */
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;

    /**
     * Set to false once a successful purchase starts being saved. From then on onBackPressed
     * ignores the back key, and nothing in this class sets it back to true.
     */
    boolean backEnabled = true;

    /**
     * This is the same List instance the presenter stored, because the presenter passes its own
     * reference to setupBilling. The purchaseToken writes below are therefore visible through the
     * presenter too.
     */
    private List<SubscriptionPlan> plans;

    /**
     * Built in setupBilling and needed by launchPurchase. That order holds because the presenter
     * only has plans to select after it has called setupBilling with them.
     */
    private BillingClient billingClient;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }

    /**
     * Gives the presenter its own ApiService from ServiceFactory and the shared AppPreferences
     * instance.
     */
    @Override
    public SubscriptionPresenter buildPresenter() {
        ApiService service = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(this));
        AppPreferences preferences = AppPreferences.getInstance(this);
        return new SubscriptionPresenter(service, preferences);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night-mode theme has to be set before setContentView inflates the layout.
        setTheme(AppPreferences.getInstance(this).isNightMode() ? R.style.NightTheme : R.style.DayTheme);

        setContentView(R.layout.activity_subscription_yearly_ten_dollars);

        // Views must be bound before start(), because start() calls setupErrorView and
        // showProgress, which use errorCaseView and progressWheel.
        ButterKnife.bind(this);

        ((SubscriptionPresenter) getPresenter()).start();
    }

    @Override
    public void setupErrorView() {
        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error panel is hidden before the reload. showError makes it visible again if
                // the new load also ends in an unsuccessful response.
                errorCaseView.setVisibility(View.GONE);
                ((SubscriptionPresenter) getPresenter()).retry();
            }
        });
    }

    @Override
    public void showError(boolean hasMessage, Object message) {
        // message is either display text or a string resource id. When hasMessage is false, the
        // generic something_went_wrong text is used in either form. Example: the presenter's
        // (false, "Not Found") takes the String branch and shows something_went_wrong.
        if (message instanceof String) {
            errorCaseView.setErrorMessage(hasMessage ? (String) message : getResources().getString(R.string.something_went_wrong));
        } else {
            // A non-String message is unboxed as an int resource id, so it must be an Integer.
            errorCaseView.setErrorMessage(hasMessage ? (int) message : R.string.something_went_wrong);
        }
        errorCaseView.setRetryButtonTitle(getResources().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Finishing after the launch removes this screen from the back stack, so going back from the
     * success screen does not return to the purchase flow.
     */
    public void onPurchaseCompleted(PurchaseDetail purchaseDetail) {

        PaymentSuccessActivity.launch(this, purchaseDetail);

        finish();
    }

    @Override
    public void setupBilling(List<SubscriptionPlan> list) {

        plans = list;

        // The activity itself is the PurchasesUpdatedListener, so the results of launchPurchase
        // arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(int i) {
                // Only an OK setup continues the chain. For any other code, and on disconnect,
                // nothing further is done here.
                if (i == BillingClient.BillingResponse.OK) {
                    // The list holds one SKU id per plan, in plan order. The SKU query, the
                    // history check and onPlansLoaded all run from this callback.
                    List<String> skuList = new ArrayList<>();
                    for (SubscriptionPlan subscriptionPlan : plans) {
                        skuList.add(subscriptionPlan.getSubscriptionId());
                    }

                    // Query SKU details for the subscription plans
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                            // A non-OK result or a null list ends the chain here, so onPlansLoaded
                            // is not called on this path.
                            if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    for (SubscriptionPlan plan : plans) {
                                        if (skuDetails.getSku().equalsIgnoreCase(plan.getSubscriptionId())) {
                                            // Each returned SKU is compared with every plan,
                                            // ignoring case. The matching SKU string itself is
                                            // what gets stored in the plan's purchaseToken field.
                                            plan.setPurchaseToken(skuDetails.getSku());
                                        }
                                    }
                                }

                                // Check the purchase history for existing subscriptions
                                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                                    @Override
                                    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> list) {

                                        if (responseCode == BillingClient.BillingResponse.OK && list != null) {
                                            for (Purchase purchase : list) {
                                                for (SubscriptionPlan plan : plans) {
                                                    // Every pair of purchase and plan with equal SKUs
                                                    // sends its own log request. Example: two past
                                                    // purchases that each match one plan send two logs,
                                                    // and each shows progress and hides it when its
                                                    // request ends.
                                                    if (purchase.getSku() != null
                                                            && purchase.getSku().equalsIgnoreCase(plan.getSubscriptionId())) {
                                                        // Report the existing purchase to the server
                                                        showProgress();
                                                        final ApiService service = ServiceFactory.createService(ApiService.class,
                                                                ServiceFactory.getClient(SubscriptionActivity.this));
                                                        service.sendPurchaseLog(purchase.getOriginalJson())
                                                                .enqueue(new Callback<Void>() {
                                                                    @Override
                                                                    public void onResponse(Call<Void> call, Response<Void> response) {
                                                                        hideProgress();
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<Void> call, Throwable t) {
                                                                        hideProgress();
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                            // This runs after the loops whether or not any
                                            // purchase matched, including when the history is
                                            // empty. onPlansLoaded hides progress, possibly before
                                            // the log requests above finish.
                                            SubscriptionPresenter presenter = (SubscriptionPresenter) getPresenter();
                                            if (null != presenter)
                                                presenter.onPlansLoaded(plans);

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the Play subscription purchase for the given SKU id. The result comes back to
     * onPurchasesUpdated, not to this method.
     */
    @Override
    public void launchPurchase(String plan) {
        BillingFlowParams builder = BillingFlowParams.newBuilder().setSku(plan)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.launchBillingFlow(this, builder);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles every result of the Play purchase flow in two stages. The first stage logs to
     * Answers and reports the outcome to the server's purchase log, reporting any exception as
     * text. The second stage acts on the response code.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> list) {

        try {

            // The same fixed event, with its price, currency, name and item id, is logged on every
            // call, whatever the response code or the purchased SKU.
            Answers.getInstance()
                    .logPurchase(new PurchaseEvent()
                            .putItemPrice(BigDecimal.valueOf(14.99))
                            .putCurrency(Currency.getInstance("USD"))
                            .putItemName("Medilect Lifetime Subscription")
                            .putItemType("Subscription")
                            .putItemId("medilect.subscription.lifetimefifteendollars")
                            .putSuccess(true));

            showProgress();

            // Reports the first purchase's getOriginalJson() value if any purchase came back, otherwise the
            // response code.
            if (list != null && list.size() > 0) {

                final ApiService service = ServiceFactory.createService(ApiService.class,
                        ServiceFactory.getClient(this));

                // Only list.get(0) is reported, even when several purchases come back.
                service.sendPurchaseLog(list.get(0).getOriginalJson())
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                hideProgress();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                hideProgress();
                            }
                        });
            } else {

                // Example: a cancelled flow with a null list reaches this branch and logs its code
                // here, even though the USER_CANCELED branch below adds nothing.
                ApiService service = ServiceFactory.createService(ApiService.class,
                        ServiceFactory.getClient(this));

                service.sendPurchaseLog("Error in Android Application. Error Code: " + responseCode)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                hideProgress();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                hideProgress();
                            }
                        });
            }

        } catch (Exception e) {
            // Any exception in the logging stage is reported with its toString text and does not
            // stop the response handling below.
            showProgress();
            ApiService service = ServiceFactory.createService(ApiService.class,
                    ServiceFactory.getClient(this));

            service.sendPurchaseLog("Error in Android Application: " + e.toString())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            hideProgress();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            hideProgress();
                        }
                    });
        } finally {
            // The finally block hides progress as soon as the log request is queued; the callbacks
            // hide it again when the request finishes.
            hideProgress();
        }

        if (responseCode == BillingClient.BillingResponse.OK && list != null) {

            // Back is blocked from here on, before the save request is sent.
            backEnabled = false;

            showProgress();

            // Every field comes from the first purchase in the list, and any further purchases are
            // not saved.
            final PurchaseDetail purchaseDetail = new PurchaseDetail();
            purchaseDetail.setOrderId(list.get(0).getOrderId());
            purchaseDetail.setPackageName(list.get(0).getPackageName());
            purchaseDetail.setOriginalJson(list.get(0).getOriginalJson());
            purchaseDetail.setPurchaseTime(list.get(0).getPurchaseTime());
            purchaseDetail.setPurchaseToken(list.get(0).getPurchaseToken());
            purchaseDetail.setSignature(list.get(0).getSignature());
            purchaseDetail.setSku(list.get(0).getSku());
            // setHashCode stores the Purchase object's own hashCode().
            purchaseDetail.setHashCode(list.get(0).hashCode());
            purchaseDetail.setAutoRenewing(list.get(0).isAutoRenewing());

            final ApiService service = ServiceFactory.createService(ApiService.class,
                    ServiceFactory.getClient(this));

            final AppPreferences preferences = AppPreferences.getInstance(this);

            // getSku() is passed as both the first and the eighth argument of savePurchase.
            service.savePurchase(purchaseDetail.getSku(), purchaseDetail.getOrderId(), purchaseDetail.getPackageName(),
                    purchaseDetail.getOriginalJson(), purchaseDetail.getPurchaseTime(), purchaseDetail.getPurchaseToken(),
                    purchaseDetail.getSignature(), purchaseDetail.getSku(), purchaseDetail.getHashCode(),
                    purchaseDetail.isAutoRenewing())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                            // A rejected save only hides progress: the stored user stays free and
                            // the screen stays open.
                            if (!response.isSuccessful()) {
                                hideProgress();
                                return;
                            }

                            // The user record from preferences is marked as paying and saved
                            // before moving on, so later reads of it see the purchase.
                            User user = preferences.getUser();
                            user.setFreeUser(false);
                            preferences.saveUser(user);

                            hideProgress();
                            onPurchaseCompleted(purchaseDetail);
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            hideProgress();
                        }
                    });

            Log.i("mBillingClient", "onSkuDetailsResponse OK" + list.size());
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to report.
        } else {
            // Any other code sends a second purchase log and then shows a retry toast. When the
            // list was null or empty, the first stage has already sent the same error text.
            showProgress();
            ApiService service = ServiceFactory.createService(ApiService.class,
                    ServiceFactory.getClient(this));

            service.sendPurchaseLog("Error in Android Application. Error Code: " + responseCode)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            hideProgress();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            hideProgress();
                        }
                    });
            showMessage("Some error occur during transaction. Please try again.");
        }
    }

    /**
     * Always selects position 6. onPlanSelected scans plans from index 6 upward for an active
     * subscription and otherwise buys plans.get(6).
     */
    @OnClick(R.id.action_btn)
    public void onClickActionBtn() {
        ((SubscriptionPresenter) getPresenter()).onPlanSelected(6);
    }

    @Override
    public void showPlans(List<SubscriptionPlan> list) {}
}
