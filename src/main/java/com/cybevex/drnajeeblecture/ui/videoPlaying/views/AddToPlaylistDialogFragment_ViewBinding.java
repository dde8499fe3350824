/*
 * Binds the add-to-playlist dialog's progress wheel and playlist list from the inflated layout and
 * clears them again on unbind. The constructor fails if either id is missing or has the wrong view
 * type.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AddToPlaylistDialogFragment_ViewBinding implements Unbinder {
  private AddToPlaylistDialogFragment target;

  public AddToPlaylistDialogFragment_ViewBinding(AddToPlaylistDialogFragment target, View source) {
    this.target = target;

    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.playlistRv = Utils.findRequiredViewAsType(source, R.id.playlist_rv, "field 'playlistRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddToPlaylistDialogFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.playlistRv = null;
  }
}
