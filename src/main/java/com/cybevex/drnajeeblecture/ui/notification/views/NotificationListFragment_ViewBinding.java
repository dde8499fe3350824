/*
 * Binds the notification fragment's views into its fields and connects the two premium buttons to
 * the fragment's click methods. The button views are also kept in this object so unbind can remove
 * their listeners. unbind sets the fields and listeners back to null and may be called only once.
 */
package com.cybevex.drnajeeblecture.ui.notification.views;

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

public class NotificationListFragment_ViewBinding implements Unbinder {
    private NotificationListFragment target;
    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View tryPremiumView;
    private View seePremiumView;

    public NotificationListFragment_ViewBinding(final NotificationListFragment target, View source) {
        this.target = target;

        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        View view;
        // The view is found first and cast afterward, so the uncast reference can be kept for the
        // listener.
        view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
        target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
        tryPremiumView = view;
        // DebouncingOnClickListener ignores a repeat click in quick succession, so a fast double tap
        // calls the handler once.
        tryPremiumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards to the fragment's handler, which casts its activity to HomeActivity.
                target.onClickTryPremiumBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.see_premium_btn, "field 'seePremiumBtn' and method 'onClickSeePremiumBtn'");
        target.seePremiumBtn = Utils.castView(view, R.id.see_premium_btn, "field 'seePremiumBtn'", AppCompatButton.class);
        seePremiumView = view;
        seePremiumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSeePremiumBtn();
            }
        });
        target.premiumLayoutLL = Utils.findRequiredViewAsType(source, R.id.premium_layout_ll, "field 'premiumLayoutLL'", LinearLayout.class);
        target.notificationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_rv, "field 'notificationsRecyclerView'", RecyclerView.class);
        target.errorCaseView = Utils.findRequiredViewAsType(source, R.id.error_case_view, "field 'errorCaseView'", ErrorCaseView.class);
    }

    @Override
    public void unbind() {
        NotificationListFragment target = this.target;
        // Calling unbind a second time throws, so the fragment must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWheel = null;
        target.tryPremiumBtn = null;
        target.seePremiumBtn = null;
        target.premiumLayoutLL = null;
        target.notificationsRecyclerView = null;
        target.errorCaseView = null;

        // Removing the listeners drops the buttons' references to the fragment held through the
        // anonymous classes.
        tryPremiumView.setOnClickListener(null);
        tryPremiumView = null;
        seePremiumView.setOnClickListener(null);
        seePremiumView = null;
    }
}
