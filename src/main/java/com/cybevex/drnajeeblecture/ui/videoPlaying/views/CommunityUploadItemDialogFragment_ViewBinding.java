/*
 * Binds the community upload dialog's image view from the inflated layout and clears it on unbind.
 * The constructor fails if item_iv is missing or is not an AppCompatImageView.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class CommunityUploadItemDialogFragment_ViewBinding implements Unbinder {
  private CommunityUploadItemDialogFragment target;

  public CommunityUploadItemDialogFragment_ViewBinding(CommunityUploadItemDialogFragment target, View source) {
    this.target = target;

    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CommunityUploadItemDialogFragment target = this.target;
    // Clearing twice throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
  }
}
