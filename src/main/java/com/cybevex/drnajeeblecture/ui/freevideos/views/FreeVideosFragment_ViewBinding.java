/*
 * Connects FreeVideosFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches click listeners that call the fragment's
 * @OnClick methods; unbind() reverses all of it. The three clickable views are kept in their own
 * fields, so unbind() can detach their listeners after the fragment fields are cleared.
 */
package com.cybevex.drnajeeblecture.ui.freevideos.views;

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
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FreeVideosFragment_ViewBinding implements Unbinder {
  private FreeVideosFragment target;

  private View tryPremiumBtnView;

  private View seePremiumBtnView;

  private View backIvView;

  /**
   * Each findRequired lookup fails with an exception naming the field or method when its id is
   * missing from the layout, so the layout must contain every id used here.
   */
  public FreeVideosFragment_ViewBinding(final FreeVideosFragment target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.screenTitleTv = Utils.findRequiredViewAsType(source, R.id.screen_title_tv, "field 'screenTitleTv'", AppCompatTextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videos_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTryPremiumBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_premium_btn, "field 'seePremiumBtn' and method 'onClickSeePremiumBtn'");
    target.seePremiumBtn = Utils.castView(view, R.id.see_premium_btn, "field 'seePremiumBtn'", AppCompatButton.class);
    seePremiumBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSeePremiumBtn();
      }
    });
    target.premiumLayoutLL = Utils.findRequiredViewAsType(source, R.id.premium_layout_ll, "field 'premiumLayoutLL'", LinearLayout.class);
    // The back arrow has no field in the fragment. Only its listener is bound, and backIvView
    // keeps the view for unbind().
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBackIv'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackIv();
      }
    });
  }

  /**
   * Can run only once. The target is cleared first, so a second call throws IllegalStateException
   * instead of touching old views. Removing the listeners stops the views from still calling into
   * the fragment.
   */
  @Override
  public void unbind() {
    FreeVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.screenTitleTv = null;
    target.progressWheel = null;
    target.errorCaseView = null;
    target.recyclerView = null;
    target.tryPremiumBtn = null;
    target.seePremiumBtn = null;
    target.premiumLayoutLL = null;

    tryPremiumBtnView.setOnClickListener(null);
    tryPremiumBtnView = null;
    seePremiumBtnView.setOnClickListener(null);
    seePremiumBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
