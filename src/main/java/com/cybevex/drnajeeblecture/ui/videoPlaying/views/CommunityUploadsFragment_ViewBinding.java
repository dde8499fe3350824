/*
 * Binds the community uploads fragment's progress wheel, upload text and list from the inflated
 * layout. A click on the upload text is routed to onUploadPhotoButtonClicked. The clicked view is
 * kept in a field so that unbind can remove its listener after the target's fields are nulled. The
 * constructor fails if any of the three ids is missing or has the wrong type, and unbind may run
 * only once.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CommunityUploadsFragment_ViewBinding implements Unbinder {
  private CommunityUploadsFragment target;

  /**
   * Held separately from the target, because unbind nulls the target's uploadPhotoTv before it
   * detaches the click listener.
   */
  private View uploadPhotoView;

  public CommunityUploadsFragment_ViewBinding(final CommunityUploadsFragment target, View source) {
    this.target = target;

    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both in
    // the error.
    view = Utils.findRequiredView(source, R.id.upload_photo_tv, "field 'uploadPhotoTv' and method 'onUploadPhotoButtonClicked'");
    target.uploadPhotoTv = Utils.castView(view, R.id.upload_photo_tv, "field 'uploadPhotoTv'", TextView.class);
    uploadPhotoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps start
    // the permission flow or picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadPhotoButtonClicked();
      }
    });
    target.uploadPhotoRv = Utils.findRequiredViewAsType(source, R.id.upload_photo_rv, "field 'uploadPhotoRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityUploadsFragment target = this.target;
    // A second unbind throws instead of clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.uploadPhotoTv = null;
    target.uploadPhotoRv = null;

    // Removing the listener stops later taps from calling into the unbound fragment.
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
  }
}
