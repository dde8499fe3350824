/*
 * Shows notification items in a RecyclerView, one row per item. onCreateViewHolder inflates the
 * row layout into a holder that ButterKnife binds. onBindViewHolder hands the item at that
 * position to the holder, which fills in the description and a relative time. setItems swaps in a
 * new list and redraws every row.
 */
package com.cybevex.drnajeeblecture.ui.notification.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.drnajeeblecture.utils.DateUtils;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<NotificationItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createItemViewHolder is the only factory and builds this holder
        // type for any viewType.
        bindItem((NotificationItemViewHolder) holder, position);
    }

    public NotificationItemViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {

        // The inflater is made once, from the first parent's context, and is reused for every
        // later row.
        if (inflater == null)
        {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still gives the row its layout params.
        View layoutView = inflater.inflate(R.layout.item_dashboard_notification, parent, false);
        return new NotificationItemViewHolder(layoutView, parent.getContext());
    }

    public void setItems(List<NotificationItem> items)
    {
        // The caller's list is kept by reference. The presenter passes its own held list and
        // clears and refills that same object on each load before calling this again.
        this.items = items;
        // Every row is rebound; no per-item change is computed.
        notifyDataSetChanged();
    }

    public void bindItem(NotificationItemViewHolder holder, int position)
    {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }


    public static class NotificationItemViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.notification_text_tv)
        AppCompatTextView titleTv;
        @BindView(R.id.notification_date_tv)
        AppCompatTextView dateTv;


        public NotificationItemViewHolder(View layoutView, Context context)
        {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }

        public void bind(NotificationItem notificationItem)
        {
            titleTv.setText(notificationItem.getDescription());
            // The stored time string is parsed and compared with the current date, so the row
            // shows the elapsed gap as DateUtils formats it, not the timestamp.
            Date publishdate = DateUtils.parseDate(notificationItem.getNotificationTime());
            String publishOn = DateUtils.getTimeDifference(DateUtils.getCurrentDate(), publishdate);
            dateTv.setText(publishOn);
        }
    }

}
