/*
 * Presents another RecyclerView adapter unchanged. Item count, view types, holder creation and
 * binding all go to the wrapped adapter. An observer registered on that adapter repeats each
 * change notice here, so the RecyclerView showing the wrapper stays in step.
 */
package com.cybevex.drnajeeblecture.ui.custom;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Hands every call on to the wrapped adapter and passes its change notices on.
 */
@SuppressWarnings("unchecked")
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter adapter;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The anonymous observer is not stored, so it is never removed, and the wrapped adapter
        // keeps a reference to this wrapper.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Change notices that carry a payload also arrive here, through the observer's
                // default method, so the payload is dropped.
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is repeated as a full data change, so every row is rebound and no move
                // animation runs.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
