/*
 * Shows the user's playlists and shortcut rows for history, downloaded videos and premium offers,
 * acting as the view half of MyPlaylistPresenter. onCreateView inflates the layout and binds the
 * fields, and onViewCreated then starts the presenter, which calls back into setupViews and the
 * show and hide methods. List clicks and deletes pass adapter positions to the presenter, and
 * navigation goes to the hosting HomeActivity, so any other host fails on the cast. Connectivity
 * broadcasts reach the presenter only between onResume and onPause.
 */
package com.cybevex.drnajeeblecture.ui.myPlaylist.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.api.ServiceFactory;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.home.views.HomeActivity;
import com.cybevex.drnajeeblecture.ui.myPlaylist.presenter.MyPlaylistPresenter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.adapters.PlaylistAdapter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class MyPlaylistFragment extends BaseFragment implements MyPlaylistView {

    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.history_layout)
    LinearLayout historyLayout;

    @BindView(R.id.divider_line1)
    View histoyLayoutDividerLine1;

    @BindView(R.id.downloaded_videos_layout)
    LinearLayout downloadedVideosLayout;

    @BindView(R.id.zero_case_tv)
    AppCompatTextView zeroCaseTv;

    @BindView(R.id.my_playlist_tv)
    AppCompatTextView myPlaylistTv;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.extra_feature_layout)
    LinearLayout extraFeatureLayout;

    @BindView(R.id.playlist_rv)
    RecyclerView playlistRv;

    @BindView(R.id.try_premium_btn)
    AppCompatButton tryPremiumBtn;

    @BindView(R.id.see_premium_btn)
    AppCompatButton seePremiumBtn;

    @BindView(R.id.premium_layout_ll)
    LinearLayout premiumLayoutLL;

    /**
     * Created in setupViews, so it is null until the presenter has started.
     */
    private PlaylistAdapter adapter;

    // Passes connectivity changes on to the presenter
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((MyPlaylistPresenter) getPresenter()).onNetworkChanged(intent.getBooleanExtra("network-state", false));
        }
    };

    @Override
    public Object createPresenter() {
        return buildPresenter();
    }

    /**
     * The arguments bundle is empty, so buildPresenter reads is-toolbar-visible as false unless
     * setToolbarVisible later replaces the bundle.
     */
    public static MyPlaylistFragment newInstance() {

        Bundle args = new Bundle();

        MyPlaylistFragment fragment = new MyPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This replaces the whole arguments bundle of the given fragment, not of this instance. It
     * must run before buildPresenter, which reads the key.
     */
    public void setToolbarVisible (MyPlaylistFragment fragment,boolean isVisible) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is-toolbar-visible",isVisible);
        fragment.setArguments(bundle);
    }
    public MyPlaylistPresenter buildPresenter() {
        // getArguments must not be null here. A missing key defaults to false, which shows the
        // shortcut rows instead of the app bar.
        return new MyPlaylistPresenter(ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext())),getArguments().getBoolean("is-toolbar-visible",false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_playlist, container, false);
        // ButterKnife.bind fills the fields and click handlers through
        // MyPlaylistFragment_ViewBinding. The presenter can touch them only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // start comes after the views are bound, because setupViews and showProgress use the bound
        // fields.
        super.onViewCreated(view, savedInstanceState);

        ((MyPlaylistPresenter) getPresenter()).start();
    }

    @Override
    public void setupViews(boolean toolbarVisible) {
        if (toolbarVisible) {
            appBarLayout.setVisibility(View.VISIBLE);
            extraFeatureLayout.setVisibility(View.GONE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            extraFeatureLayout.setVisibility(View.VISIBLE);
        }
        playlistRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Click and delete positions go unchanged to the presenter as indices into its stored
        // list. Moves are ignored.
        ItemActionListener itemActionListener = new ItemActionListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {

            }

            @Override
            public void onItemClick(int position) {
                ((MyPlaylistPresenter) getPresenter()).onPlaylistClick(position);
            }

            @Override
            public void onItemDelete(int position) {
                ((MyPlaylistPresenter) getPresenter()).deletePlaylist(position);
            }
        };
        adapter = new PlaylistAdapter(itemActionListener, true);
        playlistRv.setAdapter(adapter);
        ((AppCompatImageView) historyLayout.findViewById(R.id.menu_iv)).setImageResource(R.drawable.ic_history_black_24dp);
        ((AppCompatTextView) historyLayout.findViewById(R.id.title_tv)).setText(R.string.history);
        ((AppCompatImageView) downloadedVideosLayout.findViewById(R.id.menu_iv)).setImageResource(R.drawable.ic_file_download_black_24dp);
        ((AppCompatTextView) downloadedVideosLayout.findViewById(R.id.title_tv)).setText(R.string.downloaded_videos);

        // Only the isFreeUser branch sets the button texts. Otherwise the whole premium layout is
        // hidden.
        if (AppPreferences.getInstance(getContext()).getUser().isFreeUser()) {
            tryPremiumBtn.setText(R.string.try_premium_for_free);
            seePremiumBtn.setText(R.string.see_premium_video_library);
        } else
            premiumLayoutLL.setVisibility(View.GONE);
    }

    @OnClick(R.id.back_iv)
    public void onClickBackIv() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.history_layout)
    public void onClickHistoryLayout() {
        ((MyPlaylistPresenter) getPresenter()).onHistoryClick();
    }

    @OnClick(R.id.downloaded_videos_layout)
    public void onClickDownloadedVideosLayout() {
        ((MyPlaylistPresenter) getPresenter()).onDownloadedClick();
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
    public void showMessage(int messageRes) {
        Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPlaylist(List<Playlist> playlists) {
        // Showing the list also hides the zero-case text. showZeroCase does the reverse for the
        // list but leaves myPlaylistTv as it was.
        myPlaylistTv.setVisibility(View.VISIBLE);
        playlistRv.setVisibility(View.VISIBLE);
        zeroCaseTv.setVisibility(View.GONE);
        // The adapter receives the presenter's list object, the same one that deletePlaylist later
        // shrinks.
        adapter.setPlaylists(playlists);
    }

    @Override
    public void hidePlaylist() {
        // zeroCaseTv is left alone here, so a zero-case message shown earlier stays visible.
        playlistRv.setVisibility(View.GONE);
        myPlaylistTv.setVisibility(View.GONE);
    }

    /**
     * getActivity must be a HomeActivity. Any other host throws a ClassCastException.
     */
    @Override
    public void openPlaylist(Playlist playlist) {
        ((HomeActivity) getActivity()).openPlaylist(playlist);
    }

    @Override
    public void openDashboardItem(DashboardItem dashboardItem) {
        ((HomeActivity) getActivity()).openDashboardItem(dashboardItem);
    }

    @Override
    public void hideHistory() {
        historyLayout.setVisibility(View.GONE);
        histoyLayoutDividerLine1.setVisibility(View.GONE);
    }

    @Override
    public void showHistory() {
        historyLayout.setVisibility(View.VISIBLE);
        histoyLayoutDividerLine1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZeroCase() {
        zeroCaseTv.setVisibility(View.VISIBLE);
        playlistRv.setVisibility(View.GONE);
    }

    // Reloads the playlist when the fragment becomes visible and the list is not shown
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // The reload happens only when the list is not visible: after a failed load, an empty
        // result or a disconnect. An already shown list is not fetched again. The getContext check
        // skips calls made before the fragment is attached.
        if (isVisible && getContext() != null && playlistRv.getVisibility() != View.VISIBLE)
            ((MyPlaylistPresenter) getPresenter()).refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered after the base call and unregistered in onPause before its base call. Each
        // registration must be matched by exactly one unregistration.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("network-state-intent"));
    }

    @Override
    public void onPause() {
        // Unregistering before the base call mirrors the order in onResume, so no broadcast
        // reaches the presenter while the fragment is paused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * Both premium buttons hand off to HomeActivity. Their texts are set only for free users,
     * because setupViews hides the whole premium layout otherwise.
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
