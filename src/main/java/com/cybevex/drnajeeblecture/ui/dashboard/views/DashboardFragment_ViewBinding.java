/*
 * Connects DashboardFragment's annotated fields and click methods to the views of an inflated
 * layout, and undoes that in unbind(). Each field is looked up by id and cast to its declared
 * type, and a missing view fails at once. The two premium buttons get debounced click listeners
 * that call the fragment's handlers. Their views are kept so those listeners can be removed later.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.views;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View tryPremiumBtnView;

  private View seePremiumBtnView;

  /**
   * source is the inflated root given to ButterKnife.bind(). The target's fields are written
   * directly, so they cannot be private.
   */
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videos_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumBtnView = view;
    // The debouncing listener drops a click that follows too soon after one already handled, so a
    // double tap runs the handler once.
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
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind() throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.errorCaseView = null;
    target.recyclerView = null;
    target.tryPremiumBtn = null;
    target.seePremiumBtn = null;
    target.premiumLayoutLL = null;

    // Clearing the listeners stops the views from holding a reference back to the fragment.
    tryPremiumBtnView.setOnClickListener(null);
    tryPremiumBtnView = null;
    seePremiumBtnView.setOnClickListener(null);
    seePremiumBtnView = null;
  }
}
