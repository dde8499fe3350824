package com.cybevex.drnajeeblecture.ui.dashboard.views;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Fills the fragment's view fields by id and sends clicks on the two premium buttons to the
 * fragment's handler methods.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * The clickable button views are kept here as well as on the target's fields.
   */
  private View tryPremiumBtnView;

  private View seePremiumBtnView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.progressWheel = b_2.a(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.errorCaseView = b_2.a(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    target.recyclerView = b_2.a(source, R.id.videos_rv, "field 'recyclerView'", RecyclerView.class);
    // Each button view is looked up once and used for both its field and its click listener.
    view = b_2.a(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
    target.tryPremiumBtn = b_2.b(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
    tryPremiumBtnView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onClickTryPremiumBtn();
      }
    });
    view = b_2.a(source, R.id.see_premium_btn, "field 'seePremiumBtn' and method 'onClickSeePremiumBtn'");
    target.seePremiumBtn = b_2.b(view, R.id.see_premium_btn, "field 'seePremiumBtn'", AppCompatButton.class);
    seePremiumBtnView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onClickSeePremiumBtn();
      }
    });
    target.premiumLayoutLL = b_2.a(source, R.id.premium_layout_ll, "field 'premiumLayoutLL'", LinearLayout.class);
  }
}
