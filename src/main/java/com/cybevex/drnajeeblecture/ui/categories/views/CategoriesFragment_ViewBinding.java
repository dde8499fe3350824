/*
 * Binds CategoriesFragment's four views from its inflated layout and sends taps on the premium
 * button to onClickTryPremiumBtn(). The button view is kept in a field so that unbind() can detach
 * its click listener after clearing the fragment's fields. unbind() works once and throws on a
 * second call.
 */
package com.cybevex.drnajeeblecture.ui.categories.views;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  private View tryPremiumView;

  public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
    this.target = target;

    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The button is looked up once as a plain View, and that one lookup serves both the typed
    // field (after castView checks its type) and the click listener.
    view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumView = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a fast double
    // tap calls onClickTryPremiumBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTryPremiumBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.errorCaseView = null;
    target.recyclerView = null;
    target.tryPremiumBtn = null;

    // Removing the listener stops the button from calling into the fragment once its bindings are
    // cleared.
    tryPremiumView.setOnClickListener(null);
    tryPremiumView = null;
  }
}
