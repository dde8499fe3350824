package com.cybevex.drnajeeblecture.ui.categories.views;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds the fragment's views by id and routes clicks on the premium button to
 * onClickTryPremiumBtn.
 */
public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  /**
   * Holds the premium button's view so the binding keeps a reference to the view it set a listener
   * on.
   */
  private View tryPremiumView;

  public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
    this.target = target;

    target.progressWheel = b_2.a(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.errorCaseView = b_2.a(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.recyclerView = b_2.a(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the tryPremiumBtn field and the click handler, so both refer to the
    // same view.
    view = b_2.a(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = b_2.b(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumView = view;
    // target is final so this listener can call the fragment's handler on each click.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onClickTryPremiumBtn();
      }
    });
  }
}
