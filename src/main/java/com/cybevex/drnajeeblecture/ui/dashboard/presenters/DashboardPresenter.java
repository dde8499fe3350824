/*
 * Loads the dashboard's video sections as a chain of API requests, run one at a time, where each
 * request starts from the previous one's success callback. The chain begins with featured videos
 * and then branches on the user's free flag: free users get latest, top and all free videos, and
 * other users get latest, top and trending videos, so either path yields four sections. Each
 * success appends to the shared sections list and pushes the whole list to the view. Any failure
 * hides loading, shows an error and ends the chain. The click handlers index into the same list,
 * so positions from the view must follow its order.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.presenters;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.dashboard.views.DashboardView;
import com.cybevex.drnajeeblecture.ui.models.Video;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class DashboardPresenter extends BasePresenter<DashboardView> {

    /**
     * Sections in load order, shared by the chain and the click handlers. It grows by one item per
     * successful step and is emptied only by retry().
     */
    private List<DashboardItem> sections;
    /** The chain's request in flight. retry() cancels it, so an old chain adds no more sections. */
    private Call<List<Video>> request;
    /**
     * Read once in the constructor and sent with every request, so a later change in preferences
     * is not seen by this presenter.
     */
    private String userId;
    private AppPreferences dataManager;
    private ApiService videoApi;

    /**
     * Nothing is loaded until start() is called.
     */
    public DashboardPresenter(ApiService videoApi, AppPreferences dataManager) {
        this.videoApi = videoApi;
        this.dataManager = dataManager;
        userId = dataManager.getUserId();
        sections = new ArrayList<>();
    }

    /**
     * setupViews() runs before the first request, so the view has its adapter ready when the first
     * showSections() arrives.
     */
    public void start() {
        getView().setupViews();
        loadFeaturedVideos();
    }

    // Free users get the free video sections, all others the premium ones.
    private void loadLatest() {
        // The flag is read from the stored user each time the chain reaches this step, so a retry
        // after the account type changes takes the other branch.
        if (dataManager.getUser().isFreeUser()) {
            loadLatestFreeVideos();
        } else {
            loadLatestPremiumVideos();
        }
    }

    public void retry() {
        // The list is cleared and the old chain cancelled first, so that reloading does not append
        // a second copy of every section.
        if (request != null) request.cancel();
        sections.clear();
        loadFeaturedVideos();
    }

    private void loadLatestFreeVideos() {
        // The loading wheel stays up for the whole chain. Only the chain's last step or an error
        // hides it.
        getView().showLoading();
        (request = videoApi.getVideos("getlatestvideos", String.valueOf(5), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A response that arrives after the view is gone is dropped without hiding loading
                // or starting the next step, so the chain stops there.
                if (!isViewAttached()) return;
                // A successful status with a null body is treated as an error, just like a failing
                // status.
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.latest_free_videos, response.body()));
                    getView().showSections(sections);
                    // The next request starts only from here, so requests never overlap and the
                    // sections keep a fixed order: featured, latest, top, then all free videos.
                    loadTopFreeVideos();
                } else {
                    getView().hideLoading();
                    // With false, the fragment shows its generic message rather than response.message().
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // retry() cancels the running call, and Retrofit then reports it through
                // onFailure. This check keeps that cancellation from showing an error.
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * request is reassigned at every step, so retry() always cancels whichever step is current.
     */
    private void loadTopFreeVideos() {
        (request = videoApi.getVideos("gettopvideos", String.valueOf(5), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.top_free_videos, response.body()));
                    getView().showSections(sections);
                    loadFreeVideos();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * Last free step. It does not chain further, so it hides the loading wheel on success.
     */
    private void loadFreeVideos() {
        (request = videoApi.getAllVideos("getfreevideos", userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.aa_free_videos, response.body()));
                    getView().showSections(sections);
                    getView().hideLoading();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * Same request as loadLatestFreeVideos(), but the section gets the premium title and the chain
     * continues to top premium and then trending videos.
     */
    private void loadLatestPremiumVideos() {
        getView().showLoading();
        (request = videoApi.getVideos("getlatestvideos", String.valueOf(5), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.latest_premium_videos, response.body()));
                    getView().showSections(sections);
                    loadTopPremiumVideos();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    private void loadTopPremiumVideos() {
        (request = videoApi.getVideos("gettopvideos", String.valueOf(5), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.top_premium_videos, response.body()));
                    getView().showSections(sections);
                    loadTrendingVideos();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * Last premium step, which ends the chain the same way loadFreeVideos() does.
     */
    private void loadTrendingVideos() {
        (request = videoApi.getVideos("gettrendingvideos", String.valueOf(5), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.trending_videos, response.body()));
                    getView().showSections(sections);
                    getView().hideLoading();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * Entry point of every chain, called from start() and retry(). The loading wheel it shows
     * stays up through the branch steps.
     */
    private void loadFeaturedVideos() {
        getView().showLoading();
        (request = videoApi.getVideos("getfeaturedvideos", String.valueOf(1), userId)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    sections.add(new DashboardItem(R.string.featured_videos, response.body()));
                    getView().showSections(sections);
                    loadLatest();
                } else {
                    getView().hideLoading();
                    getView().showError(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (!call.isCanceled()) handleError(t);
            }
        });
    }

    /**
     * Shared failure path for all steps. It checks the view itself because onFailure has no attach
     * check. Exceptions are told apart by the class name inside toString(). For example, a timeout
     * whose toString() contains "SocketTimeoutException" gets the poor-connection text, an unknown
     * host gets the check-connection text, and anything else shows its own message with
     * showDescription true.
     */
    private void handleError(Throwable t) {
        if (!isViewAttached()) return;
        getView().hideLoading();
        if (t.toString() != null) {
            if (t.toString().contains("SocketTimeoutException")) {
                getView().showError(true, R.string.poor_internet_connection);
            } else if (t.toString().contains("UnknownHostException")) {
                getView().showError(true, R.string.please_check_your_internet_connection);
            } else {
                getView().showError(true, t.getMessage());

            }
        }
    }

    /**
     * position indexes sections directly, so it must come from a list built from these same
     * sections. An out-of-range index throws from ArrayList.get().
     */
    public void onSectionClicked(int position) {
        getView().openSection(sections.get(position));
    }

    /**
     * sectionAdapterPosition selects the section and position selects the video within it. Without
     * a connection, a video plays only if preferences report it downloaded; otherwise the user
     * gets a no-connection message with a go-offline action.
     */
    public void onVideoClicked(int position, int sectionAdapterPosition) {
        Video video = sections.get(sectionAdapterPosition).getVideos().get(position);
        if (MyApplication.isConnected() || dataManager.isVideoDownloaded(video)) {
            getView().playVideo(video);
        } else {
            getView().showMessage(R.string.no_connection, R.string.go_offline);
        }
    }

    /**
     * Called from the fragment's network broadcast. Reconnecting restarts the whole chain through
     * retry() and drops the sections already loaded. Losing the connection hides the list and
     * shows the check-connection resource with showDescription true, so that text is used.
     */
    public void onNetworkStateChanged(boolean isConnected) {
        if (isConnected) {
            getView().hideError();
            retry();
        } else {
            getView().hideSections();
            getView().showError(true, R.string.please_check_your_internet_connection);
        }
    }
}
