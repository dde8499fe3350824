/*
 * Shows the notification list screen and implements NotificationListView for its presenter.
 * onCreateView inflates and binds the layout. onViewCreated calls the presenter's init, which
 * calls back into setupViews and then loads. The view callbacks toggle the progress wheel, the
 * error view and the list. While the fragment is started, a local broadcast receiver forwards
 * network-state changes to the presenter. Free users see two premium buttons; for other users the
 * premium layout is hidden.
 */
package com.cybevex.drnajeeblecture.ui.notification.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.cybevex.drnajeeblecture.ui.custom.WrapperAdapter;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;
import com.cybevex.drnajeeblecture.ui.notification.adapters.NotificationItemAdapter;
import com.cybevex.drnajeeblecture.ui.notification.presenters.NotificationListPresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class NotificationListFragment extends BaseFragment implements NotificationListView {
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;
    @BindView(R.id.see_premium_btn)
    AppCompatButton seePremiumBtn;
    @BindView(R.id.premium_layout_ll)
    LinearLayout premiumLayoutLL;
    @BindView(R.id.notifications_rv)
    RecyclerView notificationsRecyclerView;
    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;

    /**
     * Assigned in setupViews; showNotifications fails if that has not run yet.
     */
    private NotificationItemAdapter adapter;

    /**
     * The extra defaults to false, so an intent without "network-state" counts as disconnected.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((NotificationListPresenter) getPresenter()).onNetworkStateChanged(intent.getBooleanExtra("network-state", false));
        }
    };

    @Override
    public NotificationListPresenter createPresenter() {
        // Each presenter gets an ApiService built from the client for this fragment's context.
        ApiService repo = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext()));
        return new NotificationListPresenter(repo);
    }

    public static NotificationListFragment newInstance() {

        // The argument Bundle is empty; it only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();

        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * init runs after super.onViewCreated and after onCreateView bound the views, so setupViews
     * can use the bound fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NotificationListPresenter) getPresenter()).init();
    }

    @Override
    public void setupViews() {
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationItemAdapter();

        // The RecyclerView holds the wrapper, while the field keeps the inner adapter that
        // showNotifications feeds.
        notificationsRecyclerView.setAdapter(new WrapperAdapter(adapter));
        // The user read from AppPreferences decides which premium layout state applies.
        if (AppPreferences.getInstance(getContext()).getUser().isFreeUser()) {
            tryPremiumBtn.setText(R.string.try_premium_for_free);
            seePremiumBtn.setText(R.string.see_premium_video_library);
        } else {
            premiumLayoutLL.setVisibility(View.GONE);
        }

        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before reloading; the presenter then shows the loading
                // wheel.
                errorCaseView.setVisibility(View.GONE);
                ((NotificationListPresenter) getPresenter()).loadNotifications();
            }
        });
    }

    /**
     * The host activity must be a HomeActivity, or the cast throws.
     */
    @OnClick(R.id.try_premium_btn)
    public void onClickTryPremiumBtn() {
        ((HomeActivity) getActivity()).startPremiumTrial(getContext());
    }

    @OnClick(R.id.see_premium_btn)
    public void onClickSeePremiumBtn() {
        ((HomeActivity) getActivity()).showPremiumLibrary();
    }

    @Override
    public void showError(boolean isSpecificError, Object error) {
        // showError(false, "Not Found") shows the generic text, while showError(true, "timeout")
        // shows "timeout" itself.
        if (error instanceof String) {
            errorCaseView.setErrorMessage(isSpecificError ? (String) error : getResources().getString(R.string.something_went_wrong));
        } else {
            // a missing message (null) falls back to the generic text
            errorCaseView.setErrorMessage(isSpecificError && error instanceof Integer ? (int) error : R.string.something_went_wrong);
        }
        // The retry title is set again on every error shown.
        errorCaseView.setRetryButtonTitle(getResources().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorCaseView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so network changes are received only
        // while the fragment is started; changes during the stopped period are not delivered.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkStateReceiver, new IntentFilter("network-state-intent"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkStateReceiver);
        super.onStop();
    }

    @Override
    public void hideList() {
        notificationsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNotifications(List<NotificationItem> notificationItems) {

        // The list is made visible again because hideList may have hidden it when the connection
        // dropped.
        notificationsRecyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(notificationItems);
    }
}
