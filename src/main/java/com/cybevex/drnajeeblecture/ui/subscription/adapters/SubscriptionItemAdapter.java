/*
 * Feeds a list of SubscriptionPlan objects to a RecyclerView. Each row is inflated from
 * item_subscription_latest and wrapped in a SubscriptionItemViewHolder, which ButterKnife binds to
 * the row's action button. A tap on that button reports the row's adapter position to the shared
 * ItemActionListener. The inflater is created once, from the first parent's context, and reused
 * for later rows.
 */
package com.cybevex.drnajeeblecture.ui.subscription.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;

import java.util.List;

public class SubscriptionItemAdapter extends RecyclerView.Adapter<SubscriptionItemAdapter.SubscriptionItemViewHolder> {

    private LayoutInflater inflater;
    private List<SubscriptionPlan> plans;

    private ItemActionListener listener;

    @Override
    public int getItemCount() {
        // plans must be set before the RecyclerView asks for the count; otherwise this call throws
        // NullPointerException.
        return plans.size();
    }

    @Override
    public SubscriptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SubscriptionItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public SubscriptionItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params are resolved against it.
        View v = inflater.inflate(R.layout.item_subscription_latest, parent, false);

        return new SubscriptionItemViewHolder(v, listener);
    }

    public void bindItemViewHolder(SubscriptionItemViewHolder holder, int position) {
        holder.bind(plans.get(position));
    }

    public static class SubscriptionItemViewHolder extends RecyclerView.ViewHolder {

        private ItemActionListener listener;

        public SubscriptionItemViewHolder(View itemView, ItemActionListener listener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            this.listener = listener;
        }

        public void bind(SubscriptionPlan plan) {

        }

        @OnClick(R.id.action_btn)
        public void onClickActionBtn() {

            // NO_POSITION means the holder is not tied to an adapter item, either no longer or not
            // yet. The click is dropped in that case instead of reporting -1 to the listener.
            if (RecyclerView.NO_POSITION != getAdapterPosition()) {
                listener.onItemAction(getAdapterPosition());
            }
        }
    }
}
