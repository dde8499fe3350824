/*
 * Shows the confirmation screen after a subscription purchase and offers a button to the home
 * screen. launch stores the PurchaseDetail under the "purchase_detail" extra, and buildPresenter
 * reads it back under the same key, so the two keys must stay equal. onCreate binds the views and
 * then starts the presenter, whose start calls showSuccessMessage.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseActivity;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.model.PurchaseDetail;
import com.cybevex.drnajeeblecture.ui.subscription.presenter.PaymentSuccessPresenter;

public class PaymentSuccessActivity extends BaseActivity implements PaymentSuccessView {

    @BindView(R.id.message_tv)
    AppCompatTextView messageTv;

    public static void launch(Context context, PurchaseDetail purchaseDetail) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("purchase_detail", purchaseDetail);
        context.startActivity(intent);
    }

    @Override
    public PaymentSuccessPresenter buildPresenter() {

        AppPreferences preferences = AppPreferences.getInstance(this);

        ApiService service = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(this));

        return new PaymentSuccessPresenter(service, preferences,
                getIntent().getParcelableExtra("purchase_detail"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme comes from the night-mode preference and is applied before setContentView, so
        // the inflated views use it.
        setTheme(AppPreferences.getInstance(this).isNightMode() ? R.style.NightTheme : R.style.DayTheme);
        setContentView(R.layout.activity_payment_success);
        // messageTv is null until this bind, so the bind must stay ahead of start().
        ButterKnife.bind(this);
        ((PaymentSuccessPresenter) getPresenter()).start();
    }

    @OnClick(R.id.action_btn)
    public void onClickActionBtn() {
        // Opens HomeActivity; this screen is not finished here.
        HomeActivity.launch(this);
    }

    @Override
    public void showSuccessMessage(String s) {

        // The passed text is ignored, and the message always comes from the subscribed_msg string
        // resource.
        String message = getString(R.string.subscribed_msg);

        messageTv.setText(message);
    }
}
