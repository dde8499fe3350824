/*
 * Connects VideoListFragment to its inflated layout. The constructor looks up six views by id,
 * casts them into the fragment's fields, and wires the back arrow to onClickBackIv. Every id is
 * required, so a layout missing one throws at bind time with the field or method name in the
 * message. unbind undoes all of this exactly once; calling it again throws.
 */
package com.cybevex.drnajeeblecture.ui.videoList.views;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Fills VideoListFragment's view fields by id and sends clicks on the back arrow to it.
 */
public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View backIvView;

  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a failed lookup or a view of the wrong type
    // reports which field broke.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", LinearLayout.class);
    target.screenTitleTv = Utils.findRequiredViewAsType(source, R.id.screen_title_tv, "field 'screenTitleTv'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videos_rv, "field 'recyclerView'", RecyclerView.class);
    target.zeroCaseTv = Utils.findRequiredViewAsType(source, R.id.zero_case_tv, "field 'zeroCaseTv'", AppCompatTextView.class);
    target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBackIv'");
    backIvView = view;
    // The debouncing listener drops repeat taps in a quick burst, so one burst of back taps calls
    // onClickBackIv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackIv();
      }
    });
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // Nulling target first makes a second unbind fail at once instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.screenTitleTv = null;
    target.recyclerView = null;
    target.zeroCaseTv = null;
    target.errorCaseView = null;
    target.progressWheel = null;

    // Clearing the listener breaks the view's reference to the fragment, which the anonymous class
    // captured.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
