/*
 * Wires a playlist row's views to its holder. The constructor finds the icon, the title and the
 * menu button, and stores them in the holder's fields. It routes clicks on the menu button to
 * onClickPopupMenu and clicks on the whole row layout to onClickItem. unbind clears the fields and
 * both listeners, and it may run only once.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class PlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  private PlaylistAdapter.PlaylistViewHolder target;

  private View popupMenuIvView;

  /**
   * The row layout has no field in the holder. This reference exists only so that unbind can
   * remove its click listener.
   */
  private View parentLlView;

  public PlaylistAdapter$PlaylistViewHolder_ViewBinding(
      final PlaylistAdapter.PlaylistViewHolder target, View source) {
    this.target = target;

    View view;
    target.playlistIv = Utils.findRequiredViewAsType(source, R.id.playlist_iv, "field 'playlistIv'", AppCompatImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.popup_menu_iv, "field 'popupMenuIv' and method 'onClickPopupMenu'");
    target.popupMenuIv = Utils.castView(view, R.id.popup_menu_iv, "field 'popupMenuIv'", AppCompatImageView.class);
    popupMenuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPopupMenu();
      }
    });
    // Only the click is bound for parent_ll. If the view is missing, the lookup throws with the
    // method name in the message.
    view = Utils.findRequiredView(source, R.id.parent_ll, "method 'onClickItem'");
    parentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistAdapter.PlaylistViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistIv = null;
    target.titleTv = null;
    target.popupMenuIv = null;

    popupMenuIvView.setOnClickListener(null);
    popupMenuIvView = null;
    parentLlView.setOnClickListener(null);
    parentLlView = null;
  }
}
