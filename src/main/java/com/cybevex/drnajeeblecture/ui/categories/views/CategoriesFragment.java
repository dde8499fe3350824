/*
 * Shows the categories as a spaced list, with a loading wheel, an error view with a retry button
 * and a try-premium button, and acts as the view for CategoriesPresenter. After onCreateView binds
 * the layout, onViewCreated calls the presenter's initialize(), which calls back setupViews() to
 * build the adapter and listeners before starting the fetch. User actions and local network-state
 * broadcasts go to the presenter, which calls back into the show and hide methods here. Opening a
 * category and starting the premium trial are passed to the host activity, which is cast to
 * HomeActivity.
 */
package com.cybevex.drnajeeblecture.ui.categories.views;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.categories.adapters.CategoryAdapter;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.categories.presenters.CategoriesPresenter;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.custom.SpacingItemDecoration;
import com.cybevex.drnajeeblecture.ui.custom.WrapperAdapter;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class CategoriesFragment extends BaseFragment implements CategoriesView {

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;

    private CategoryAdapter categoryAdapter;

    /**
     * Reads the boolean "network-state" extra with a default of false, so a broadcast without it
     * counts as offline, and passes the value to the presenter.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean networkState = intent.getBooleanExtra("network-state", false);
            ((CategoriesPresenter) getPresenter()).onNetworkStateChanged(networkState);
        }
    };

    public Object onCreatePresenter() {
        return createPresenter();
    }

    public static CategoriesFragment newInstance() {

        Bundle args = new Bundle();

        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the presenter from the shared preferences instance and an ApiService created on the
     * client that ServiceFactory returns for this context.
     */
    public CategoriesPresenter createPresenter() {


        AppPreferences userSession = AppPreferences.getInstance(getContext());

        ApiService categoryApi = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(getContext()));
        return new CategoriesPresenter(categoryApi, userSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The presenter starts only after the superclass call, and by then the bound views exist
        // for setupViews() to use.
        super.onViewCreated(view, savedInstanceState);
        ((CategoriesPresenter) getPresenter()).initialize();
    }

    @Override
    public void setupViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only clicks are forwarded, and the move and dismiss callbacks do nothing. The holder's
        // position goes unchanged to the presenter, which indexes its own stored list with it.
        categoryAdapter = new CategoryAdapter(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ((CategoriesPresenter) getPresenter()).onCategoryClicked(position);
            }

            @Override
            public void onItemMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onItemDismissed(int position) {

            }
        });

        // The RecyclerView gets a WrapperAdapter around categoryAdapter, and the field keeps the
        // inner adapter so new data can be pushed straight into it.
        recyclerView.setAdapter(new WrapperAdapter(categoryAdapter));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 0));

        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden first, and then the presenter's retry shows the loading
                // wheel.
                errorCaseView.setVisibility(View.GONE);
                ((CategoriesPresenter) getPresenter()).retry();
            }
        });

        AppPreferences userSession = AppPreferences.getInstance(getContext());
        // Free users see the button with the trial text, and any other user gets it hidden.
        if (userSession.getUser().isFreeUser()) {
            tryPremiumBtn.setText(R.string.try_premium_for_free);
        } else {
            tryPremiumBtn.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.try_premium_btn)
    public void onClickTryPremiumBtn() {

        // Starting the trial is left to the host, which this cast requires to be a HomeActivity.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.startPremiumTrial(getContext());
    }

    @Override
    public void showCategories(List<Category> categories) {

        recyclerView.setVisibility(View.VISIBLE);
        // Makes the list visible again, since going offline may have hidden it, and then hands the
        // new list to the adapter.
        categoryAdapter.setCategories(categories);
    }

    @Override
    public void hideCategories() {

        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void openCategory(Category category) {

        ((HomeActivity) getActivity()).openCategory(category);
    }

    @Override
    public void showLoading() {

        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

        progressWheel.setVisibility(View.GONE);
    }

    // The given message is shown only when showDescription is true, otherwise a generic one
    @Override
    public void showError(boolean showDescription, Object error) {

        // The error is either a String, such as the HTTP message, or an int string-resource id.
        // For example, a timeout arrives as true with R.string.poor_internet_connection and shows
        // that resource. An unsuccessful HTTP reply arrives as false with its message and shows
        // R.string.something_went_wrong instead.
        if (error instanceof String)
            errorCaseView.setErrorMessage(showDescription ? (String) error : getResources().getString(R.string.something_went_wrong));
        else
            errorCaseView.setErrorMessage(showDescription ? (int) error : R.string.something_went_wrong);
        // The retry button's title is set again each time an error is shown.
        errorCaseView.setRetryButtonTitle(getResources().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {

        errorCaseView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause(), so network broadcasts reach the presenter only
        // between these two calls.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("network-state-intent"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);

        super.onPause();
    }

}
