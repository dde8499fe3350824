/*
 * Hosts the dashboard screen: it inflates the layout, binds the views, builds a DashboardPresenter
 * and forwards user actions and network broadcasts to it. The presenter calls back through the
 * DashboardView methods to show sections, loading and errors. The presenter is started from
 * onViewCreated(), after binding, so every bound view exists when setupViews() runs. Navigation,
 * messages and the premium buttons are passed on to HomeActivity, so the fragment must be attached
 * to that activity.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.views;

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
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.custom.SpacingItemDecoration;
import com.cybevex.drnajeeblecture.ui.custom.WrapperAdapter;
import com.cybevex.drnajeeblecture.ui.dashboard.adapters.DashboardItemAdapter;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.dashboard.presenters.DashboardPresenter;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.cybevex.drnajeeblecture.utils.DensityUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class DashboardFragment extends BaseFragment implements DashboardView {

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;
    @BindView(R.id.videos_rv)
    RecyclerView recyclerView;
    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;
    @BindView(R.id.premium_layout_ll)
    LinearLayout premiumLayoutLL;
    @BindView(R.id.see_premium_btn)
    AppCompatButton seePremiumBtn;

    /**
     * Created in setupViews(). showSections() relies on it being set first, which the call order
     * in the presenter's start() provides.
     */
    private DashboardItemAdapter adapter;

    /**
     * The presenter is looked up on each broadcast. A missing "network-state" extra reads as
     * false, which the presenter treats as a lost connection.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((DashboardPresenter) getPresenter()).onNetworkStateChanged(intent.getBooleanExtra("network-state", false));
        }
    };

    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The casts to DashboardPresenter elsewhere in this class rely on this returning that type.
     */
    @Override
    public Object createPresenter() {
        return buildPresenter();
    }

    /**
     * Sets up the fragment dependencies here.
     */
    public DashboardPresenter buildPresenter() {
        // The preferences and the API client are both created from the same getContext() each time a
        // presenter is built.
        AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        ApiService videoApi = ServiceFactory.createService(ApiService.class,
                ServiceFactory.getClient(getContext()));

        return new DashboardPresenter(videoApi, appPreferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binds the @BindView fields and @OnClick methods to views in this layout, so a missing id
        // fails here rather than later.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashboardPresenter) getPresenter()).start();
    }

    @Override
    public void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        seePremiumBtn.setText(R.string.see_premium_video_library);
        tryPremiumBtn.setText(R.string.try_premium_for_free);

        // Only free users are offered the premium trial.
        if (!AppPreferences.getInstance(getContext()).getUser().isFreeUser()) {
            tryPremiumBtn.setVisibility(View.GONE);
        }
        // Row clicks are passed straight to the presenter with their adapter positions. Long
        // clicks are ignored.
        adapter = new DashboardItemAdapter(new ItemActionListener() {
            @Override
            public void onSectionClicked(int position) {
                ((DashboardPresenter) getPresenter()).onSectionClicked(position);
            }

            @Override
            public void onVideoClicked(int position, int sectionAdapterPosition) {
                ((DashboardPresenter) getPresenter()).onVideoClicked(position, sectionAdapterPosition);
            }

            @Override
            public void onSectionLongClicked(int position) {

            }
        });
        // The DashboardItemAdapter is wrapped, but showSections() feeds items to the inner adapter
        // kept in the field.
        recyclerView.setAdapter(new WrapperAdapter(adapter));
        // The spacing of 12 dp is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), DensityUtils.dpToPx(getContext(), 12)));


        // The error view is hidden before retrying so it does not cover the list while the new
        // chain loads. A new error shows it again.
        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                errorCaseView.setVisibility(View.GONE);
                ((DashboardPresenter) getPresenter()).retry();
            }
        });
    }

    @Override
    public void showSections(List<DashboardItem> sections) {
        // Makes the list visible again, since onNetworkStateChanged() may have hidden it through
        // hideSections().
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(sections);
    }

    @Override
    public void hideSections() {
        recyclerView.setVisibility(View.GONE);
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
    public void openSection(DashboardItem dashboardItem) {
        ((HomeActivity) getActivity()).openDashboardItem(dashboardItem);
    }

    @Override
    public void playVideo(Video video) {
        VideoPlayingActivity.start(getContext(), video);
    }

    /**
     * The message is either a String or a string resource id. When showDescription is false, both
     * kinds are replaced by the generic message.
     */
    @Override
    public void showError(boolean showDescription, Object message) {
        // A String message is server or exception text, and anything else is cast to int as a
        // resource id. For example, showError(false, "Not Found") shows something_went_wrong,
        // while showError(true, R.string.poor_internet_connection) shows that resource.
        if(message instanceof String) {
            errorCaseView.setErrorMessage(showDescription ? (String) message : getResources().getString(R.string.something_went_wrong));
        } else {
            errorCaseView.setErrorMessage(showDescription ? (int) message : R.string.something_went_wrong);
        }
        // The retry title is set on every call, so the error view shows it whichever path raised
        // the error.
        errorCaseView.setRetryButtonTitle(getResources().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorCaseView.setVisibility(View.GONE);
    }

    /**
     * Both arguments are string resource ids: the message and the action label.
     */
    @Override
    public void showMessage(int message, int actionName) {
        ((HomeActivity) getActivity()).showMessage(message, actionName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the "network-state-intent" action. The registration in onResume() and the
        // unregistration in onPause() must stay paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver,
                new IntentFilter("network-state-intent"));
    }

    @Override
    public void onPause() {
        // The receiver is unregistered before super.onPause(), so no network callback reaches the
        // presenter after this point.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * Both premium actions are handled by HomeActivity. The trial also receives this fragment's
     * Context.
     */
    @OnClick(R.id.try_premium_btn)
    public void onClickTryPremiumBtn() {
        ((HomeActivity) getActivity()).startPremiumTrial(getContext());
    }

    @OnClick(R.id.see_premium_btn)
    public void onClickSeePremiumBtn() {
        ((HomeActivity) getActivity()).showPremiumLibrary();
    }
}
