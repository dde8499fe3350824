/*
 * Lets CommunityUploadsPresenter drive the uploads tab. The list is set up knowing whether it
 * starts empty, and messages go as string resource ids.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;

import java.util.ArrayList;

/**
 * The community uploads tab as CommunityUploadsPresenter drives it.
 */
public interface CommunityUploadsView {

    void setupList(boolean isEmpty);

    void showProgress();

    void hideProgress();

    void showUploads(ArrayList<CommunityUpload> uploads);

    void openImagePicker();

    void showMessage(int messageId);

    void showCommunityUploadItem(CommunityUpload communityUpload);
}
