/*
 * Wires the subscription row's action button to its view holder: the constructor finds the button
 * and forwards its clicks to onClickActionBtn, and unbind undoes that.
 */
package com.cybevex.drnajeeblecture.ui.subscription.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class SubscriptionItemAdapter$SubscriptionItemViewHolder_ViewBinding implements Unbinder {
    private SubscriptionItemAdapter.SubscriptionItemViewHolder target;

    private View actionBtnView;

    public SubscriptionItemAdapter$SubscriptionItemViewHolder_ViewBinding(final SubscriptionItemAdapter.SubscriptionItemViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the inflated row lacks action_btn, and the description string
        // names the bound method in that error.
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
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        actionBtnView.setOnClickListener(null);
        actionBtnView = null;
    }
}
