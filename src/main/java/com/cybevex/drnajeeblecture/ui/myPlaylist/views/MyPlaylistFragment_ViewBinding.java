/*
 * Connects MyPlaylistFragment's annotated fields and click methods to views in the inflated
 * layout, and undoes this in unbind. The constructor finds each id under source, checks the view's
 * type, assigns it to the fragment's field and, for clickable views, installs a listener that
 * calls the matching fragment method. Views with listeners are also kept here, so unbind can
 * detach them after it clears the fragment's fields. unbind may run only once.
 */
package com.cybevex.drnajeeblecture.ui.myPlaylist.views;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MyPlaylistFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which marks the bindings as cleared.
   */
  private MyPlaylistFragment target;
  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View historyLayoutView;
  private View downloadedVideosLayoutView;
  private View tryPremiumBtnView;
  private View seePremiumBtnView;
  private View backIvView;

  public MyPlaylistFragment_ViewBinding(final MyPlaylistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout' and method 'onClickHistoryLayout'");
    // castView throws when the found view is not a LinearLayout, so a layout change to another
    // type fails here rather than later.
    target.historyLayout = Utils.castView(view, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    historyLayoutView = view;
    // A DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, across all such listeners.
    historyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHistoryLayout();
      }
    });
    // The divider is kept as a plain View with no cast, because only its visibility is changed.
    view = Utils.findRequiredView(source, R.id.divider_line1, "field 'histoyLayoutDividerLine1'");
    target.histoyLayoutDividerLine1 = view;
    view = Utils.findRequiredView(source, R.id.downloaded_videos_layout, "field 'downloadedVideosLayout' and method 'onClickDownloadedVideosLayout'");
    target.downloadedVideosLayout = Utils.castView(view, R.id.downloaded_videos_layout, "field 'downloadedVideosLayout'", LinearLayout.class);
    downloadedVideosLayoutView = view;
    downloadedVideosLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDownloadedVideosLayout();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that have no click
    // handler.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.zeroCaseTv = Utils.findRequiredViewAsType(source, R.id.zero_case_tv, "field 'zeroCaseTv'", AppCompatTextView.class);
    target.myPlaylistTv = Utils.findRequiredViewAsType(source, R.id.my_playlist_tv, "field 'myPlaylistTv'", AppCompatTextView.class);
    target.playlistRv = Utils.findRequiredViewAsType(source, R.id.playlist_rv, "field 'playlistRv'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.extraFeatureLayout = Utils.findRequiredViewAsType(source, R.id.extra_feature_layout, "field 'extraFeatureLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumBtnView = view;
    tryPremiumBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTryPremiumBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_premium_btn, "field 'seePremiumBtn' and method 'onClickSeePremiumBtn'");
    target.seePremiumBtn = Utils.castView(view, R.id.see_premium_btn, "field 'seePremiumBtn'", AppCompatButton.class);
    seePremiumBtnView = view;
    seePremiumBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSeePremiumBtn();
      }
    });
    target.premiumLayoutLL = Utils.findRequiredViewAsType(source, R.id.premium_layout_ll, "field 'premiumLayoutLL'", LinearLayout.class);
    // back_iv has no fragment field, only a click handler, so only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBackIv'");
    backIvView = view;
    backIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackIv();
      }
    });
  }

  @Override
  public void unbind() {
    MyPlaylistFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment method that reads these fields, such as showProgress or
    // setUserVisibleHint, finds null.
    target.historyLayout = null;
    target.histoyLayoutDividerLine1 = null;
    target.downloadedVideosLayout = null;
    target.progressWheel = null;
    target.zeroCaseTv = null;
    target.myPlaylistTv = null;
    target.playlistRv = null;
    target.appBarLayout = null;
    target.extraFeatureLayout = null;
    target.tryPremiumBtn = null;
    target.seePremiumBtn = null;
    target.premiumLayoutLL = null;

    // Removing each listener stops the views from keeping a reference to the fragment through the
    // anonymous click handlers.
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
    downloadedVideosLayoutView.setOnClickListener(null);
    downloadedVideosLayoutView = null;
    tryPremiumBtnView.setOnClickListener(null);
    tryPremiumBtnView = null;
    seePremiumBtnView.setOnClickListener(null);
    seePremiumBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
