/*
 * Hosts a video list and builds its VideoListPresenter from the fragment arguments. Each factory
 * writes a list type, an optional owner id, a title and toolbar visibility into a Bundle, and
 * createPresenter reads them back; because they live in the arguments, they are still there when
 * the platform recreates the fragment. Once the layout is inflated and bound, onViewCreated hands
 * control to the presenter, which calls setupViews and then the show and hide methods below.
 * Adapter taps and the error view's retry button go back to the presenter.
 */
package com.cybevex.drnajeeblecture.ui.videoList.views;

import android.os.Bundle;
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
import com.cybevex.drnajeeblecture.ui.base.BaseFragment;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoList.adapters.VideoAdapter;
import com.cybevex.drnajeeblecture.ui.videoList.presenters.VideoListPresenter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.VideoPlayingActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of videos: a dashboard section, a category, a playlist, history, downloaded videos, the
 * premium videos, or the videos related to a video (the video screen's tab, without the title
 * bar). A tap plays the video.
 */
public class VideoListFragment extends BaseFragment implements VideoListView {

    /**
     * Argument keys: the factories write them, and createPresenter and setupViews read them, so
     * both sides must use these constants.
     */
    private static final String ARG_LIST_TYPE = "list-type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_RES = "title-res";
    private static final String ARG_OWNER_ID = "owner-id";
    private static final String ARG_VIDEOS = "videos";
    private static final String ARG_TOOLBAR_VISIBLE = "is-toolbar-visible";

    @BindView(R.id.app_bar_layout)
    LinearLayout appBarLayout;
    @BindView(R.id.screen_title_tv)
    AppCompatTextView screenTitleTv;
    @BindView(R.id.videos_rv)
    RecyclerView recyclerView;
    @BindView(R.id.zero_case_tv)
    AppCompatTextView zeroCaseTv;
    @BindView(R.id.error_case_view)
    ErrorCaseView errorCaseView;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    private VideoAdapter adapter;

    /** An empty list screen; setVideo makes it the list of a video's related videos. */
    public static VideoListFragment newInstance() {
        VideoListFragment fragment = new VideoListFragment();
        // An empty Bundle is set here so setVideo can later fill this same Bundle through
        // getArguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** Makes the fragment list the videos related to this video. */
    public static void setVideo(VideoListFragment fragment, Video video, boolean isToolbarVisible) {
        // Writes into the existing Bundle, so this works only on a fragment whose arguments were
        // already set, as newInstance() does, and only before createPresenter reads them.
        Bundle args = fragment.getArguments();
        args.putInt(ARG_LIST_TYPE, VideoListPresenter.TYPE_RELATED);
        // The id travels as a string because the presenter passes ownerId straight to
        // getRelatedVideos.
        args.putString(ARG_OWNER_ID, String.valueOf(video.getId()));
        args.putInt(ARG_TITLE_RES, R.string.related_videos);
        args.putBoolean(ARG_TOOLBAR_VISIBLE, isToolbarVisible);
    }

    /** A dashboard section with its videos; history and downloaded videos come without videos. */
    public static VideoListFragment newInstance(DashboardItem item) {
        int type = VideoListPresenter.TYPE_SECTION;
        // An item is sorted by its title only when it has no videos, so a history or
        // downloaded-videos item that carries videos stays TYPE_SECTION. Example: title
        // R.string.history with null videos gives TYPE_HISTORY.
        if (item.getVideos() == null && item.getTitle() == R.string.history) {
            type = VideoListPresenter.TYPE_HISTORY;
        } else if (item.getVideos() == null && item.getTitle() == R.string.downloaded_videos) {
            type = VideoListPresenter.TYPE_DOWNLOADS;
        }
        // Dashboard lists have no owner id.
        Bundle args = listArguments(type, null);
        args.putInt(ARG_TITLE_RES, item.getTitle());
        if (item.getVideos() != null) {
            // Copied into an ArrayList because a Bundle stores parcelable lists only in that type.
            args.putParcelableArrayList(ARG_VIDEOS, new ArrayList<>(item.getVideos()));
        }
        return withArguments(args);
    }

    public static VideoListFragment newInstance(Category category) {
        Bundle args = listArguments(VideoListPresenter.TYPE_CATEGORY, String.valueOf(category.getId()));
        args.putString(ARG_TITLE, category.getName());
        return withArguments(args);
    }

    public static VideoListFragment newInstance(Playlist playlist) {
        Bundle args = listArguments(VideoListPresenter.TYPE_PLAYLIST, String.valueOf(playlist.getId()));
        args.putString(ARG_TITLE, playlist.getName());
        return withArguments(args);
    }

    /** The premium video library. */
    public static VideoListFragment newPremiumInstance() {
        Bundle args = listArguments(VideoListPresenter.TYPE_PREMIUM, null);
        args.putInt(ARG_TITLE_RES, R.string.premium_videos);
        return withArguments(args);
    }

    private static Bundle listArguments(int type, String ownerId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, type);
        args.putString(ARG_OWNER_ID, ownerId);
        // The toolbar shows by default; only setVideo can set this flag to false.
        args.putBoolean(ARG_TOOLBAR_VISIBLE, true);
        return args;
    }

    private static VideoListFragment withArguments(Bundle args) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object createPresenter() {
        Bundle args = getArguments();
        // Null unless the fragment came from a dashboard item that carried videos.
        List<Video> videos = args.getParcelableArrayList(ARG_VIDEOS);
        // When no list type was stored, the presenter falls back to TYPE_SECTION.
        return new VideoListPresenter(
                ServiceFactory.createService(ApiService.class, ServiceFactory.getClient(getContext())),
                AppPreferences.getInstance(getContext()), args.getInt(ARG_LIST_TYPE, VideoListPresenter.TYPE_SECTION),
                args.getString(ARG_OWNER_ID), videos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Fills the @BindView fields and wires the back arrow before the presenter first touches
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // By this point the views are bound, so the presenter's first call, setupViews, can use
        // them.
        super.onViewCreated(view, savedInstanceState);
        ((VideoListPresenter) getPresenter()).onViewCreated();
    }

    @Override
    public void setupViews() {
        Bundle args = getArguments();
        // GONE rather than INVISIBLE, so the list takes up the toolbar's space when the bar is
        // hidden.
        appBarLayout.setVisibility(args.getBoolean(ARG_TOOLBAR_VISIBLE, true) ? View.VISIBLE : View.GONE);
        // A literal title, from a category or playlist, wins over a title resource; with neither
        // key present the title stays as the layout set it.
        if (args.containsKey(ARG_TITLE)) {
            screenTitleTv.setText(args.getString(ARG_TITLE));
        } else if (args.containsKey(ARG_TITLE_RES)) {
            screenTitleTv.setText(args.getInt(ARG_TITLE_RES));
        }

        // The adapter is created here so it exists before the presenter first calls showVideos.
        adapter = new VideoAdapter(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ((VideoListPresenter) getPresenter()).onVideoClicked(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Retry reruns the presenter's load for the same list type.
        errorCaseView.setRetryButtonTitle(getString(R.string.retry_text));
        errorCaseView.setOnRetryListener(new ErrorCaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((VideoListPresenter) getPresenter()).retry();
            }
        });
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
    public void showVideos(List<Video> videos) {
        // Clears any earlier zero-case text, since a retry or a new load may now have rows.
        zeroCaseTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setVideos(videos);
    }

    @Override
    public void hideVideos() {
        // Hides only the list; the zero-case text and the error view each have their own calls.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showZeroCase() {
        zeroCaseTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int msgRes) {
        // The error view replaces any zero-case text; the presenter hides the list before calling
        // this.
        zeroCaseTv.setVisibility(View.GONE);
        errorCaseView.setErrorMessage(msgRes);
        errorCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Called at the start of every load, so a retry begins with the error gone.
        errorCaseView.setVisibility(View.GONE);
    }

    @Override
    public void playVideo(Video video) {
        VideoPlayingActivity.start(getContext(), video);
    }

    @OnClick(R.id.back_iv)
    public void onClickBackIv() {
        // The back arrow acts like the system back button.
        getActivity().onBackPressed();
    }
}
