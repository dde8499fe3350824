package com.cybevex.drnajeeblecture.ui.categories.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.b.d_2;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.network.ServiceFactory;
import com.cybevex.drnajeeblecture.data.network.ApiService;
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

/**
 * Category list screen. The presenter drives it, and local network broadcasts make it refetch or
 * show an offline error.
 */
public class CategoriesFragment extends BaseFragment implements CategoriesView {

    @BindView
    ProgressWheel progressWheel;

    @BindView
    ErrorCaseView errorCaseView;

    @BindView
    RecyclerView recyclerView;

    @BindView
    AppCompatButton tryPremiumBtn;

    private CategoryAdapter categoryAdapter;

    /**
     * A broadcast without the "network-state" extra counts as offline.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean networkState = intent.getBooleanExtra("network-state", false);
            ((CategoriesPresenter) getPresenter()).onNetworkStateChanged(networkState);
        }
    };

    @Override
    public Object onCreatePresenter() {
        return createPresenter();
    }

    public static CategoriesFragment newInstance() {

        Bundle args = new Bundle();

        CategoriesFragment fragment = new CategoriesFragment();
        fragment.g(args);
        return fragment;
    }

    public CategoriesPresenter createPresenter() {


        AppPreferences userSession = AppPreferences.getInstance(n());

        ApiService categoryApi = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(n()));
        return new CategoriesPresenter(categoryApi, userSession);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.a(this, rootView);
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

        // initialize calls setupViews and then showLoading, so the views must already be bound by
        // the inflate method above.
        super.a(view, savedInstanceState);
        ((CategoriesPresenter) getPresenter()).initialize();
    }

    @Override
    public void setupViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(n()));
        // Only item clicks are used; move and dismiss do nothing here.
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

        // categoryAdapter is kept as a field so showCategories can update it after it is wrapped.
        recyclerView.setAdapter(new WrapperAdapter(categoryAdapter));
        SpacingItemDecoration decoration = new SpacingItemDecoration(n(), 0);
        recyclerView.a(decoration);

        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before retrying so only the progress wheel shows during
                // the new request.
                errorCaseView.setVisibility(View.GONE);
                ((CategoriesPresenter) getPresenter()).retry();
            }
        });

        AppPreferences userSession = AppPreferences.getInstance(n());
        // Free users see the button with trial text. Everyone else has it hidden.
        if (userSession.getUser().isFreeUser()) {
            tryPremiumBtn.setText(R.string.try_premium_for_free);
        } else {
            tryPremiumBtn.setVisibility(View.GONE);
        }

    }

    @OnClick
    public void onClickTryPremiumBtn() {

        // Assumes the host is a HomeActivity; any other host fails this cast.
        HomeActivity homeActivity = (HomeActivity) o();
        homeActivity.openPremium(n());
    }

    @Override
    public void showCategories(List<Category> categories) {

        recyclerView.setVisibility(View.VISIBLE);
        categoryAdapter.setCategories(categories);
    }

    @Override
    public void hideCategories() {

        // Only hides the list. The adapter keeps its rows for the next showCategories.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void openCategory(Category category) {

        ((HomeActivity) o()).openCategory(category);
    }

    @Override
    public void showLoading() {

        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

        progressWheel.setVisibility(View.GONE);
    }

    // The given message is shown only when isResId is true, otherwise a generic one
    @Override
    public void showError(boolean isResId, Object resourceId) {

        // A String is shown as is. Any other value is cast to int and used as a string resource
        // id.
        if (resourceId instanceof String)
            errorCaseView.setErrorMessage(isResId ? (String) resourceId : p().getString(R.string.something_went_wrong));
        else
            errorCaseView.setErrorMessage(isResId ? (int) resourceId : R.string.something_went_wrong);
        errorCaseView.setRetryButtonTitle(p().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {

        errorCaseView.setVisibility(View.GONE);
    }

    @Override
    public void z() {
        super.z();

        // Paired with the unregister in A(), so network broadcasts reach the presenter only
        // between these two calls.
        d_2.a(n()).a(networkReceiver, new IntentFilter("network-state-intent"));
    }

    @Override
    public void A() {
        d_2.a(n()).a(networkReceiver);

        super.A();
    }

}
