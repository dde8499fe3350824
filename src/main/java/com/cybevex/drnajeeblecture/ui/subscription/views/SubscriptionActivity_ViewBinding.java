/*
 * Binds SubscriptionActivity's progress wheel, error view and action button when constructed, and
 * clears them again in unbind. The constructor writes the found views straight into the activity's
 * fields, so those fields cannot be private. unbind may run only once; a second call throws.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ErrorCaseView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Finds progress_wheel, error_case_view and action_btn in the activity layout and routes button
 * clicks to onClickActionBtn. All three ids are required; a missing one throws.
 */
public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    private View actionBtnView;

    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        View view;
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
        view = Utils.findRequiredView(source, R.id.action_btn, "method 'onClickActionBtn'");
        actionBtnView = view;
        // ButterKnife's debouncing listener collapses rapid repeat taps, so one burst of taps
        // reaches onClickActionBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickActionBtn();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        // Nulling target first makes a second unbind fail at once instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWheel = null;
        target.errorCaseView = null;

        // The anonymous listener holds the activity, so removing it stops the button from keeping
        // the activity alive.
        actionBtnView.setOnClickListener(null);
        actionBtnView = null;
    }
}
