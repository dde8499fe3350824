/*
 * Binds PaymentSuccessActivity's views. The constructor stores message_tv, as an
 * AppCompatTextView, in messageTv and forwards debounced clicks on action_btn to onClickActionBtn;
 * unbind clears both.
 */
package com.cybevex.drnajeeblecture.ui.subscription.views;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
    private PaymentSuccessActivity target;

    private View actionBtnView;

    public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or is not an AppCompatTextView, and
        // its error message names the field.
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.action_btn, "method 'onClickActionBtn'");
        actionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickActionBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable after this.target is nulled, so messageTv can
        // still be cleared. A second unbind throws.
        PaymentSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTv = null;

        actionBtnView.setOnClickListener(null);
        actionBtnView = null;
    }
}
