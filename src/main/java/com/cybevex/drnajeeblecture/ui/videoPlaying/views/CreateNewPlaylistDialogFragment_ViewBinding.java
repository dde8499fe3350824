/*
 * Binds the create-playlist dialog's name field and its OK and Cancel buttons from the inflated
 * layout. Each button gets a debouncing click listener that calls onClickOk or onClickCancel on
 * the fragment, and rapid repeat taps are dropped. The two button views are kept in fields so
 * unbind can detach their listeners after the target's fields are nulled. The constructor fails if
 * any id is missing or has the wrong type.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class CreateNewPlaylistDialogFragment_ViewBinding implements Unbinder {
  private CreateNewPlaylistDialogFragment target;

  /**
   * Kept apart from the target so its listener can still be removed after unbind nulls cancelBtn.
   */
  private View cancelButtonView;

  /**
   * Kept for the same reason for the OK button, whose debounced clicks start createPlaylist.
   */
  private View okButtonView;

  public CreateNewPlaylistDialogFragment_ViewBinding(final CreateNewPlaylistDialogFragment target,
      View source) {
    this.target = target;

    target.playlistNameEt = Utils.findRequiredViewAsType(source, R.id.playlist_name_et, "field 'playlistNameEt'", AppCompatEditText.class);
    View view;
    // The description lists both the field and the click method, so a missing view names both in
    // the error.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClickCancel'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", AppCompatButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClickOk'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", AppCompatButton.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    CreateNewPlaylistDialogFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistNameEt = null;
    target.cancelBtn = null;
    target.okBtn = null;

    // Detaching both listeners stops late taps from reaching a fragment whose views are already
    // unbound.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
