/*
 * Shows the free-videos list screen and passes each user action to a FreeVideosPresenter, which
 * calls back through the FreeVideosView methods to show items, progress, errors or messages.
 * createPresenter builds the presenter from app preferences and an ApiService. onCreateView binds
 * the view fields, and onViewCreated then hands control to the presenter. While the fragment is
 * resumed, a local broadcast receiver passes network-state changes to the presenter. Navigation,
 * premium actions and messages go to the hosting HomeActivity, so the fragment must be attached to
 * one.
 */
package com.cybevex.drnajeeblecture.ui.freevideos.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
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
import com.cybevex.drnajeeblecture.utils.DensityUtils;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.custom.SpacingItemDecoration;
import com.cybevex.drnajeeblecture.ui.custom.WrapperAdapter;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.dashboard.adapters.DashboardItemAdapter;
import com.cybevex.drnajeeblecture.ui.freevideos.presenters.FreeVideosPresenter;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class FreeVideosFragment extends BaseFragment implements FreeVideosView{

    private DashboardItemAdapter adapter;

    @BindView(R.id.videos_rv)
    RecyclerView recyclerView;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;

    @BindView(R.id.screen_title_tv)
    AppCompatTextView screenTitleTv;

    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;

    @BindView(R.id.see_premium_btn)
    AppCompatButton seePremiumBtn;

    @BindView(R.id.premium_layout_ll)
    LinearLayout premiumLayoutLL;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Receives the broadcasts registered in onResume. An intent without the "network-state" extra
     * counts as disconnected, because the default value is false.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = intent.getBooleanExtra("network-state", false);
            ((FreeVideosPresenter)getPresenter()).onConnectionChanged(isConnected);
        }
    };

    public FreeVideosFragment(){}

    public static FreeVideosFragment newInstance() {
        return new FreeVideosFragment();
    }

    /**
     * Every cast of getPresenter() to FreeVideosPresenter in this class assumes it returns the
     * object built here.
     */
    @Override
    public Object createPresenter() {
        return buildPresenter();
    }

    /**
     * Reads the context through getContext(), so it must run while the fragment is attached to a
     * context.
     */
    public FreeVideosPresenter buildPresenter(){
        AppPreferences preferences = AppPreferences.getInstance(getContext());
        ApiService apiService = ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext()));
        return new FreeVideosPresenter(apiService, preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_videos, container, false);
        // The @BindView fields stay null until this call, so binding must happen before any
        // presenter callback touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is told only after the view hierarchy exists and its fields are bound, so
        // its callbacks can use them.
        super.onViewCreated(view, savedInstanceState);
        ((FreeVideosPresenter)getPresenter()).onViewCreated();
    }

    /**
     * Creates the adapter that showVideos fills, so it must run before any showVideos call. It
     * also sets up the list layout, spacing and retry handling.
     */
    @Override
    public void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        screenTitleTv.setText(R.string.free_videos);

        // Free users see the premium prompts with their button texts. For any other user the whole
        // premium layout is hidden, so neither button can be clicked.
        if(AppPreferences.getInstance(getContext()).getUser().isFreeUser()){
            tryPremiumBtn.setText(R.string.try_premium_for_free);
            seePremiumBtn.setText(R.string.see_premium_video_library);
        }else{
            premiumLayoutLL.setVisibility(View.GONE);
        }

        // Passes only positions to the presenter, which looks up what was clicked. A video click
        // also carries the adapter position of its section.
        adapter = new DashboardItemAdapter(new ItemActionListener() {
            // Selection has no action; only section and video clicks reach the presenter.
            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onSectionClicked(int position) {
                ((FreeVideosPresenter)getPresenter()).onSectionClicked(position);
            }

            @Override
            public void onVideoClicked(int position, int sectionAdapterPosition) {
                ((FreeVideosPresenter)getPresenter()).onVideoClicked(position, sectionAdapterPosition);

            }
        });
        // The RecyclerView gets the adapter inside a WrapperAdapter, while item updates go to the
        // inner adapter kept in the field.
        recyclerView.setAdapter(new WrapperAdapter(adapter));
        // Spacing is given as 12 dp and converted to pixels for the current screen.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(),
                DensityUtils.dpToPx(getContext(), 12)));

        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before the presenter retries, so it does not stay on
                // screen while the reload runs.
                errorCaseView.setVisibility(View.GONE);
                ((FreeVideosPresenter)getPresenter()).retry();
            }
        });
    }

    @Override
    public void showVideos(List<DashboardItem> items) {
        // Made visible again because hideVideos may have set the list to GONE.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(items);
    }

    @Override
    public void hideVideos() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void openDashboardItem(DashboardItem item) {
        ((HomeActivity)getActivity()).openDashboardItem(item);
    }

    @Override
    public void playVideo(Video video) {
        VideoPlayingActivity.start(getContext(), video);
    }

    @Override
    public void showError(boolean useCustomMsg, Object msg) {
        // A String message is shown as-is, and any other message is unboxed as a string resource
        // id. When useCustomMsg is false, both paths fall back to the generic text. For example,
        // showError(true, R.string.x) shows that resource, while showError(false, "Timeout")
        // ignores the text.
        if(msg instanceof String) {
            errorCaseView.setErrorMessage(useCustomMsg ? (String) msg : getResources().getString(R.string.something_went_wrong));
        }else{
            errorCaseView.setErrorMessage(useCustomMsg ? (int) msg : R.string.something_went_wrong);
        }
        // The retry title is set on every call, and the view is made visible only after its
        // content is set.
        errorCaseView.setRetryButtonTitle(getResources().getString(R.string.retry_text));
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorCaseView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int message, int actionName) {
        ((HomeActivity)getActivity()).showMessage(message, actionName);
    }

    /**
     * Registers on the same LocalBroadcastManager instance that onPause() unregisters from. Keep the two
     * paired so the receiver is never registered twice or left registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(networkReceiver, new IntentFilter("network-state-intent"));
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause(), the reverse of the order in onResume().
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @OnClick(R.id.back_iv)
    public void onClickBackIv(){
        // The back arrow uses the activity's own back handling.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.try_premium_btn)
    public void onClickTryPremiumBtn(){
        ((HomeActivity)getActivity()).startPremiumTrial(getContext());
    }

    @OnClick(R.id.see_premium_btn)
    public void onClickSeePremiumBtn(){
        ((HomeActivity)getActivity()).showPremiumLibrary();
        // Runs after showPremiumLibrary(), so the library request reaches the activity before back
        // handling is triggered.
        getActivity().onBackPressed();
    }
}
