/*
 * Declares what a subscription screen must offer its presenter: progress and error states, billing
 * setup for a list of plans, showing the plans and messages, and starting a purchase. Billing
 * results come back to the presenter asynchronously rather than as return values.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;

import java.util.List;

/**
 * What SubscriptionPresenter asks of the subscription screen.
 */
public interface SubscriptionView {

    void setupErrorView();

    void showProgress();

    void hideProgress();

    /** Looks the plans up in Play Billing; the screen reports back through onPlansLoaded. */
    void setupBilling(List<SubscriptionPlan> plans);

    void showError(boolean hasMessage, Object message);

    void showPlans(List<SubscriptionPlan> plans);

    void showMessage(String message);

    /** Starts the billing purchase flow for this SKU id. */
    void launchPurchase(String sku);
}
