/*
 * Pages the community uploads of one video into a single growing list and hands that whole list to
 * the view after every change. onViewReady fetches page 1. loadMore, called as the list scrolls,
 * fetches page + 1 only when the list is set up, no request is running and the last page was full.
 * The flags listReady, loading and allLoaded and the page number are shared by both paths; loading
 * is set before each request and cleared in either callback. onImageSelected uploads a picked
 * image apart from the paging.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.CommunityUploadsView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The photos users uploaded for a video, newest first, a page at a time: the next page loads once
 * when the list is scrolled to its end, until a short page shows there are no more. A picked
 * photo is uploaded and put first.
 */
public class CommunityUploadsPresenter extends BasePresenter<CommunityUploadsView> {

    /**
     * A page with fewer items than this ends paging. Example: pages of 10, 10 and then 4 items
     * mean page 3 sets allLoaded and loadMore stops.
     */
    private static final int PAGE_SIZE = 10;

    private final ApiService apiService;
    private final Video video;
    private final ArrayList<CommunityUpload> uploads = new ArrayList<>();
    /**
     * True once setupList has run; until then loadMore does nothing.
     */
    private boolean listReady;
    private boolean loading;
    private boolean allLoaded;
    /**
     * The last page loaded successfully; it stays 0 until page 1 succeeds.
     */
    private int page;

    public CommunityUploadsPresenter(AppPreferences appPreferences, ApiService apiService, Video video) {
        this.apiService = apiService;
        this.video = video;
    }

    public void onViewReady() {
        getView().showProgress();
        loadPage(1);
    }

    public void loadMore() {
        // All three guards must hold. Without loading, a quick scroll could request the same page
        // twice.
        if (listReady && !loading && !allLoaded) {
            loadPage(page + 1);
        }
    }

    private void loadPage(final int pageToLoad) {
        // Set before enqueueing, so further scroll events can't start the same page again.
        loading = true;
        apiService.getCommunityUploads(String.valueOf(video.getId()), pageToLoad)
                .enqueue(new Callback<List<CommunityUpload>>() {
                    @Override
                    public void onResponse(Call<List<CommunityUpload>> call, Response<List<CommunityUpload>> response) {
                        // Cleared before the attach check, so the flag never stays set after a
                        // reply.
                        loading = false;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            List<CommunityUpload> pageUploads = response.body();
                            // page moves on only on success, so a failed page is asked for again
                            // on the next loadMore.
                            page = pageToLoad;
                            allLoaded = pageUploads.size() < PAGE_SIZE;
                            // Only the first answer counts: when page 1 is empty, the list is set
                            // up in its empty form.
                            showList(pageUploads.isEmpty());
                            // Pages are appended in server order after any earlier pages.
                            uploads.addAll(pageUploads);
                            getView().showUploads(uploads);
                        } else {
                            // On error the list is still set up, which unblocks loadMore. After a
                            // failed first page, page is still 0, so the next scroll requests page
                            // 1 again.
                            showList(uploads.isEmpty());
                            getView().showMessage(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CommunityUpload>> call, Throwable t) {
                        loading = false;
                        if (isViewAttached()) {
                            getView().hideProgress();
                            showList(uploads.isEmpty());
                            getView().showMessage(R.string.please_check_your_internet_connection);
                        }
                    }
                });
    }

    /** Sets the list up once, with the upload text when the first answer has no uploads. */
    private void showList(boolean isEmpty) {
        // Later calls do nothing, so an error or an empty page after the first never rebuilds the
        // list.
        if (!listReady) {
            listReady = true;
            getView().setupList(isEmpty);
        }
    }

    public void onUploadClicked(int position) {
        // position indexes uploads directly, the same list the view was last given.
        getView().showCommunityUploadItem(uploads.get(position));
    }

    public void pickImage() {
        getView().openImagePicker();
    }

    public void onImageSelected(String base64Jpeg) {
        getView().showProgress();
        apiService.uploadCommunityImage(String.valueOf(video.getId()), base64Jpeg)
                .enqueue(new Callback<CommunityUpload>() {
                    @Override
                    public void onResponse(Call<CommunityUpload> call, Response<CommunityUpload> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            // Inserted at index 0 so the newest upload stays first.
                            uploads.add(0, response.body());
                            getView().showUploads(uploads);
                            getView().showMessage(R.string.video_photo_uploaded);
                        } else {
                            getView().showMessage(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommunityUpload> call, Throwable t) {
                        if (isViewAttached()) {
                            getView().hideProgress();
                            getView().showMessage(R.string.please_check_your_internet_connection);
                        }
                    }
                });
    }
}
