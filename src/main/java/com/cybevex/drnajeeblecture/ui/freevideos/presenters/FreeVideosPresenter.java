/*
 * Loads three sections of free videos in a fixed order and answers taps on them. load builds three
 * Retrofit calls, and loadSection runs them one at a time, each callback starting the next call.
 * Every success appends a section to the shared sections list and shows the whole list again, so a
 * section's index equals the position of its call in the chain. The call in flight is kept in
 * request so that a new load can cancel it. Taps arrive as section and position indexes into
 * sections, so they are valid only against the list the view last received.
 */
package com.cybevex.drnajeeblecture.ui.freevideos.presenters;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.freevideos.views.FreeVideosView;
import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the free videos screen: the latest, the most watched and then all free videos, one
 * section each, in that order. Every load starts from an empty list.
 */
public class FreeVideosPresenter extends BasePresenter<FreeVideosView> {

    private final ApiService apiService;
    private final AppPreferences preferences;
    /**
     * This list is replaced, not cleared, on each load. Its indexes match the section numbers the
     * view reports with taps.
     */
    private List<DashboardItem> sections = new ArrayList<>();
    /** The section request in flight. A new load cancels it, so an old load adds no more sections. */
    private Call<List<Video>> request;

    public FreeVideosPresenter(ApiService apiService, AppPreferences preferences) {
        this.apiService = apiService;
        this.preferences = preferences;
    }

    public void onViewCreated() {
        getView().setupViews();
        load();
    }

    public void retry() {
        load();
    }

    /**
     * When online, the error goes away and the sections load again from scratch. When offline, the
     * sections are hidden and the connection error is shown.
     */
    public void onConnectionChanged(boolean isConnected) {
        if (isConnected) {
            getView().hideError();
            load();
        } else {
            getView().hideVideos();
            getView().showError(true, R.string.please_check_your_internet_connection);
        }
    }

    /** A tap on a section opens its list. */
    public void onSectionClicked(int section) {
        // The index comes from the view, so it assumes the view still shows this same list. After
        // a reload starts, the list is empty until the first response arrives.
        getView().openDashboardItem(sections.get(section));
    }

    /** A tap on a video plays it; offline only a downloaded video plays. */
    public void onVideoClicked(int position, int section) {
        Video video = sections.get(section).getVideos().get(position);
        if (MyApplication.isConnected() || preferences.isVideoDownloaded(video)) {
            getView().playVideo(video);
        } else {
            getView().showMessage(R.string.no_connection, R.string.go_offline);
        }
    }

    private void load() {
        // Cancelling makes the old call's onFailure see isCanceled() and return, so the old chain
        // stops quietly and adds nothing to the new list.
        if (request != null) request.cancel();
        sections = new ArrayList<>();
        getView().showProgress();
        String userId = preferences.getUserId();
        List<Call<List<Video>>> calls = new ArrayList<>();
        calls.add(apiService.getVideos("getlatestvideos", "5", userId));
        calls.add(apiService.getVideos("gettopvideos", "5", userId));
        calls.add(apiService.getAllVideos("getfreevideos", userId));
        // titles[i] labels the section built from the call at index i in calls, so the two must
        // keep the same length and order.
        int[] titles = {R.string.latest_free_videos, R.string.top_free_videos, R.string.aa_free_videos};
        loadSection(calls, titles, 0);
    }

    /**
     * This works as recursion through callbacks. Index 0 starts the chain, each success starts
     * index + 1, and the last success hides the progress. For example, with three calls,
     * showVideos is called three times, with 1, 2 and then 3 sections.
     */
    private void loadSection(final List<Call<List<Video>>> calls, final int[] titles, final int index) {
        (request = calls.get(index)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A response that arrives after the view detaches is dropped, and the chain goes
                // no further.
                if (!isViewAttached()) return;
                // A successful response with no body counts as an error, not as an empty section.
                // In both cases the later calls are never started, and sections already added stay
                // on screen.
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(titles[index], response.body()));
                    getView().showVideos(sections);
                    if (index + 1 < calls.size()) {
                        loadSection(calls, titles, index + 1);
                    } else {
                        getView().hideProgress();
                    }
                } else {
                    getView().hideProgress();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // The isCanceled check covers a load that a newer one replaced. Without it, the
                // old chain would hide the new load's progress and show a connection error over
                // it.
                if (!isViewAttached() || call.isCanceled()) return;
                getView().hideProgress();
                getView().showError(true, R.string.please_check_your_internet_connection);
            }
        });
    }
}
