/*
 * Fetches the user's playlists asynchronously, stores the result and tells the view whether to
 * show the list, the empty state or nothing. start must run first, because it sets up the view
 * before the first load, and refresh and a reconnect in onNetworkChanged reload later. A delete
 * goes to the server and, on success, removes the same index from the stored list without a
 * reload. Every network callback returns early once the view is detached, and in that case the
 * stored list is not updated either.
 */
package com.cybevex.drnajeeblecture.ui.myPlaylist.presenter;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.myPlaylist.views.MyPlaylistView;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Loads the user's playlists through ApiService and drives MyPlaylistView. The last loaded list is
 * kept in playlists, and every position passed in is an index into that list.
 */
public class MyPlaylistPresenter extends BasePresenter<MyPlaylistView> {


    private ApiService apiService;
    /**
     * Stays null until the first successful load, so deletePlaylist and onPlaylistClick must only
     * receive positions from a list that has already been shown.
     */
    private List<Playlist> playlists;
    /**
     * Set once in the constructor and read only by start, which passes it to setupViews.
     */
    private boolean toolbarVisible;

    public MyPlaylistPresenter(ApiService apiService, boolean toolbarVisible) {
        this.apiService = apiService;
        this.toolbarVisible = toolbarVisible;
    }

    /**
     * setupViews runs before the load because the view must be ready to receive showPlaylist when
     * the reply arrives.
     */
    public void start() {
        getView().setupViews(toolbarVisible);
        loadPlaylist();
    }

    public void refresh() {
        loadPlaylist();
    }

    /**
     * The progress indicator is shown at once and hidden again in both callbacks. Only a
     * successful reply with a non-null body replaces playlists.
     */
    private void loadPlaylist() {
        getView().showProgress();
        apiService.getPlaylists().enqueue(new Callback<List<Playlist>>() {
            @Override
            public void onResponse(Call<List<Playlist>> call, Response<List<Playlist>> response) {
                if (!isViewAttached())
                    return;

                getView().hideProgress();
                // An error status such as 404, or an empty body, hides the list but keeps the
                // previous playlists, which may still be null.
                if (response.isSuccessful() && response.body() != null) {
                    playlists = response.body();
                    showPlaylists();
                } else
                    getView().hidePlaylist();
            }

            @Override
            public void onFailure(Call<List<Playlist>> call, Throwable t) {
                if (!isViewAttached())
                    return;

                getView().hideProgress();
                getView().hidePlaylist();
            }
        });
    }

    /**
     * position must be a valid index into the stored list, and the server receives that entry's id
     * as a string. An unsuccessful status only hides progress and leaves the list and view
     * unchanged.
     */
    public void deletePlaylist(final int position) {
        getView().showProgress();
        apiService.deletePlaylist(String.valueOf(playlists.get(position).getId())).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isViewAttached())
                    return;

                getView().hideProgress();
                if (response.isSuccessful()) {
                    // Removes the item locally instead of reloading, then shows the list as a load
                    // does.
                    playlists.remove(position);
                    showPlaylists();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showError(t);
            }
        });
    }

    /**
     * Only two failure kinds produce a message. Any other failure just hides progress.
     */
    private void showError(Throwable t) {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        // Throwable.toString starts with the class name, so a timeout reads like
        // "java.net.SocketTimeoutException: ..." and matches the first test.
        if (t.toString() != null)
            if (t.toString().contains("SocketTimeoutException"))
                getView().showMessage(R.string.poor_internet_connection);
            else if (t.toString().contains("UnknownHostException"))
                getView().showMessage(R.string.please_check_your_internet_connection);
    }

    /**
     * Deleting the last remaining playlist leaves size 0, so the view switches to the zero case.
     */
    private void showPlaylists() {
        if (playlists.size() != 0)
            getView().showPlaylist(playlists);
        else
            getView().showZeroCase();
    }

    public void onPlaylistClick(int position) {
        getView().openPlaylist(playlists.get(position));
    }

    public void onHistoryClick() {
        getView().openDashboardItem(new DashboardItem(R.string.history, null));
    }

    public void onDownloadedClick() {
        getView().openDashboardItem(new DashboardItem(R.string.downloaded_videos, null));
    }

    /**
     * Going offline hides the list and the history row but keeps the stored playlists. Coming back
     * online reloads from the server.
     */
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            loadPlaylist();
            getView().showHistory();
        } else {
            getView().hidePlaylist();
            getView().hideHistory();
        }
    }
}
