/*
 * Holds one community upload and, once the view is ready, passes its image URL to the view to
 * display.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.presenters;

import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;
import com.cybevex.drnajeeblecture.ui.videoPlaying.views.CommunityUploadItemView;

/**
 * Shows one community upload's image.
 */
public class CommunityUploadItemPresenter extends BasePresenter<CommunityUploadItemView> {

    private final CommunityUpload communityUpload;

    public CommunityUploadItemPresenter(CommunityUpload communityUpload) {
        this.communityUpload = communityUpload;
    }

    /**
     * Uses getView directly, so it must be called only while the view is attached.
     */
    public void onViewReady() {
        getView().showImage(communityUpload.getImageUrl());
    }
}
