/*
 * Drives the payment confirmation screen, holding the API service, the preferences and the
 * PurchaseDetail that the activity read from its launch intent.
 */
package com.cybevex.drnajeeblecture.ui.subscription.presenter;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.model.PurchaseDetail;
import com.cybevex.drnajeeblecture.ui.subscription.views.PaymentSuccessView;

public class PaymentSuccessPresenter extends BasePresenter<PaymentSuccessView> {

    private ApiService apiService;
    private AppPreferences preferences;

    private PurchaseDetail purchaseDetail;

    public PaymentSuccessPresenter(ApiService apiService, AppPreferences preferences,
                                   PurchaseDetail purchaseDetail) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.purchaseDetail = purchaseDetail;
    }

    /**
     * getView() is called directly, so the view must already be attached. The empty argument has
     * no effect, because PaymentSuccessActivity shows a fixed string resource instead.
     */
    public void start() {
        getView().showSuccessMessage("");
        init();
    }

    private void init() {

    }
}
