/*
 * Wires an upload row's views to its holder. The constructor finds the uploader name text, the
 * avatar image and the upload image in the row view, and stores them in the holder's fields. It
 * also routes a click on the upload image to onClickItemImageView. unbind undoes both steps and
 * may run only once.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class CommunityUploadsAdapter$UploadViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CommunityUploadsAdapter.UploadViewHolder target;

  private View itemIvView;

  public CommunityUploadsAdapter$UploadViewHolder_ViewBinding(
      final CommunityUploadsAdapter.UploadViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.actorNameTv = Utils.findRequiredViewAsType(source, R.id.actor_name_tv, "field 'actorNameTv'", AppCompatTextView.class);
    target.actorIv = Utils.findRequiredViewAsType(source, R.id.actor_iv, "field 'actorIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.item_iv, "field 'itemIv' and method 'onClickItemImageView'");
    target.itemIv = Utils.castView(view, R.id.item_iv, "field 'itemIv'", AppCompatImageView.class);
    itemIvView = view;
    // The debouncing listener drops a click that arrives in quick succession after the previous
    // one, so a double tap calls onClickItemImageView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemImageView();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityUploadsAdapter.UploadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actorNameTv = null;
    target.actorIv = null;
    target.itemIv = null;

    // itemIvView is kept only so that unbind can remove the click listener here.
    itemIvView.setOnClickListener(null);
    itemIvView = null;
  }
}
