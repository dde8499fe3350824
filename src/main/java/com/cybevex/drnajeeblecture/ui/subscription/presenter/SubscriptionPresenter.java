/*
 * Loads subscription plans from the server and decides what tapping a plan does. start prepares
 * the error view and loads the plans. A successful list is stored and passed to the view's
 * setupBilling, whose billing queries hand the same list back through onPlansLoaded to be shown.
 * onPlanSelected then reads plans to either launch a purchase or report an existing subscription.
 */
package com.cybevex.drnajeeblecture.ui.subscription.presenter;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;
import com.cybevex.drnajeeblecture.ui.subscription.views.SubscriptionView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionPresenter extends BasePresenter<SubscriptionView> {

    private ApiService apiService;

    private List<SubscriptionPlan> plans;
    private SubscriptionPlan selectedPlan;

    private AppPreferences preferences;

    public SubscriptionPresenter(ApiService apiService, AppPreferences preferences) {

        this.apiService = apiService;

        this.preferences = preferences;
    }

    public void start() {
        getView().setupErrorView();
        loadPlans();
    }

    public void retry() {
        loadPlans();
    }

    private void loadPlans() {
        getView().showProgress();
        apiService.getSubscriptions().enqueue(new Callback<List<SubscriptionPlan>>() {
            @Override
            public void onResponse(Call<List<SubscriptionPlan>> call, Response<List<SubscriptionPlan>> response) {

                // The response arrives asynchronously, and the view may have been detached in the
                // meantime; in that case nothing is touched.
                if (!isViewAttached()) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {
                    plans = response.body();
                    // Progress stays visible on this path. onPlansLoaded hides it later, once
                    // billing details have been gathered.
                    getView().setupBilling(plans);
                } else {
                    getView().hideProgress();
                    // hasMessage is false, so the view shows its generic error text instead of the
                    // HTTP status message.
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<SubscriptionPlan>> call, Throwable t) {
                if (isViewAttached()) {
                    getView().hideProgress();
                }
            }
        });
    }

    public void onPlansLoaded(List<SubscriptionPlan> list) {
        this.plans = list;
        SubscriptionView view = getView();
        if (null != view) {
            view.showPlans(plans);
            view.hideProgress();
        }
    }

    public void onPlanSelected(int position) {
        if (null == plans || plans.size() <= 0) {
            getView().showMessage("Unable to fetch subscriptions at this time. Please try later.");
            return;
        }
        SubscriptionPlan plan = null;
        boolean activeSub = false;
        // look for an already subscribed plan from the selected position on
        for (int i = position; i < plans.size(); i++) {
            if (plans.get(i).isSubscribed()) {
                activeSub = true;
                plan = plans.get(i);
                break;
            }
        }
        // Example: with four plans and position 1, if plans 1 to 3 are all unsubscribed, the plan
        // at index 1 is bought; if index 3 is subscribed, the message names plan 3 instead. Plans
        // before position are never checked.
        if (!activeSub) {
            selectedPlan = plans.get(position);
            getView().launchPurchase(selectedPlan.getSubscriptionId());
        } else {
            getView().showMessage("You already have subscribed to " + plan.getName() + " plan");
        }
    }
}
