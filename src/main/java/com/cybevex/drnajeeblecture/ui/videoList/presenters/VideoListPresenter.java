/*
 * Decides where a video list comes from and moves the view through its loading, empty, error and
 * list states. load picks the source from listType. Section videos given at construction and
 * stored downloads are shown at once. Every other type goes through request, which shows progress
 * and enqueues an asynchronous call. The videos field always holds the list last shown, which lets
 * onVideoClicked map a tapped position back to a Video, and retry simply reruns load.
 */
package com.cybevex.drnajeeblecture.ui.videoList.presenters;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoList.views.VideoListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one list of videos and plays the one tapped. A dashboard section brings its videos along,
 * downloaded videos come from the stored downloads, every other list from the server.
 */
public class VideoListPresenter extends BasePresenter<VideoListView> {

    public static final int TYPE_SECTION = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_PLAYLIST = 2;
    public static final int TYPE_HISTORY = 3;
    public static final int TYPE_DOWNLOADS = 4;
    public static final int TYPE_RELATED = 5;
    public static final int TYPE_PREMIUM = 6;

    private final ApiService apiService;
    private final AppPreferences preferences;
    private final int listType;
    /** The category, playlist or video whose list this is; unused by the other types. */
    private final String ownerId;
    /**
     * Starts as the section videos (null for the other types) and is then replaced by whatever
     * showList last displayed.
     */
    private List<Video> videos;

    public VideoListPresenter(ApiService apiService, AppPreferences preferences, int listType,
                              String ownerId, List<Video> sectionVideos) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.listType = listType;
        this.ownerId = ownerId;
        this.videos = sectionVideos;
    }

    public void onViewCreated() {
        getView().setupViews();
        load();
    }

    private void load() {
        // Each load, including a retry, starts with the error view hidden.
        getView().hideError();
        switch (listType) {
            case TYPE_SECTION:
                showList(videos);
                return;
            case TYPE_DOWNLOADS:
                showList(preferences.getDownloadedVideos());
                return;
            case TYPE_CATEGORY:
                request(apiService.getCategoryVideos(ownerId));
                return;
            case TYPE_PLAYLIST:
                request(apiService.getPlaylistVideos(ownerId));
                return;
            case TYPE_HISTORY:
                request(apiService.getHistory());
                return;
            case TYPE_RELATED:
                request(apiService.getRelatedVideos(ownerId));
                return;
            // Every type not listed above, TYPE_PREMIUM included, lands here and loads the premium
            // videos.
            default:
                request(apiService.getPremiumVideos());
        }
    }

    private void request(Call<List<Video>> call) {
        getView().showProgress();
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // The call can finish after the screen is gone; the result is then dropped,
                // because touching a detached view would fail.
                if (!isViewAttached())
                    return;
                getView().hideProgress();
                // A successful status with a null body counts as a failure, so showList never
                // receives null.
                if (response.isSuccessful() && response.body() != null) {
                    showList(response.body());
                } else {
                    fail(R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!isViewAttached())
                    return;
                getView().hideProgress();
                // The message depends on connectivity: if connected, the link is slow or broken;
                // if not, the user is asked to connect.
                fail(MyApplication.isConnected() ? R.string.poor_internet_connection
                        : R.string.please_check_your_internet_connection);
            }
        });
    }

    private void showList(List<Video> list) {
        videos = list;
        // Empty result: the rows are hidden and the zero-case text is shown. videos is still
        // updated, so no stale rows stay tappable.
        if (list.isEmpty()) {
            getView().hideVideos();
            getView().showZeroCase();
        } else {
            getView().showVideos(list);
        }
    }

    private void fail(int msgRes) {
        getView().hideVideos();
        getView().showError(msgRes);
    }

    public void onVideoClicked(int position) {
        // position comes from the adapter, which was filled from this same list, so it indexes
        // videos directly.
        getView().playVideo(videos.get(position));
    }

    public void retry() {
        load();
    }
}
