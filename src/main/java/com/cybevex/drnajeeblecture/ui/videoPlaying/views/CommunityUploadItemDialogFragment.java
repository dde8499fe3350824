/*
 * Shows the image of a single community upload in an animated dialog. newInstance stores the
 * upload under "community-upload-item", and newPresenter hands it to CommunityUploadItemPresenter.
 * After the activity is created, the presenter is told the view is ready, and showImage loads a
 * URL into the bound image view.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BaseDialogFragment;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;
import com.cybevex.drnajeeblecture.ui.videoPlaying.presenters.CommunityUploadItemPresenter;

public class CommunityUploadItemDialogFragment extends BaseDialogFragment implements CommunityUploadItemView {

    @BindView(R.id.item_iv)
    AppCompatImageView itemIv;

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    public static CommunityUploadItemDialogFragment newInstance(CommunityUpload communityUpload) {
        Bundle args = new Bundle();
        args.putParcelable("community-upload-item", communityUpload);

        CommunityUploadItemDialogFragment fragment = new CommunityUploadItemDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CommunityUploadItemPresenter newPresenter() {
        // Reads the same key that newInstance writes, so the fragment must come from newInstance.
        return new CommunityUploadItemPresenter(getArguments().getParcelable("community-upload-item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_community_upload_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The animation style is set on the window attributes of the dialog before it is returned,
        // so it applies when the dialog is shown and dismissed.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    /**
     * The presenter is notified after onCreateView has already bound itemIv, so showImage can use
     * it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CommunityUploadItemPresenter) getPresenter()).onViewReady();
    }

    @Override
    public void showImage(String url) {
        // Glide loads the URL asynchronously into the view; if the load fails, the collections
        // icon is shown instead.
        Glide.with(getContext())
                .load(url)
                .error(ContextCompat.getDrawable(getContext(), R.drawable.ic_collections_black_24dp))
                .into(itemIv);
    }
}
