/*
 * Shows a list of dashboard sections, one row each, with the section's title above a nested
 * horizontal list of its videos that a VideoAdapter fills. setItems takes a copy of the given
 * sections and redraws every row. onBindViewHolder then gives each row its section's title
 * resource and video list. Taps on the nested list and on the title both go through the row's
 * holder. The holder adds its current adapter position as the section index and calls the one
 * shared ItemActionListener.
 */
package com.cybevex.drnajeeblecture.ui.dashboard.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.dashboard.models.DashboardItem;
import com.cybevex.drnajeeblecture.ui.videoList.adapters.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per section: its title and its videos in a horizontal list. A tap on the title
 * calls onSectionClicked(section); a tap on a video calls onVideoClicked(video index in the
 * section, section).
 */
public class DashboardItemAdapter extends RecyclerView.Adapter<DashboardItemAdapter.SectionViewHolder> {

    /**
     * One listener serves every row. The holders call it with indexes into the list most recently
     * given to setItems.
     */
    private final ItemActionListener listener;
    private List<DashboardItem> items = new ArrayList<>();

    public DashboardItemAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DashboardItem> items) {
        // Because this is a copy, later changes to the caller's list reach the rows only through
        // another setItems call. notifyDataSetChanged makes every visible row bind again.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        DashboardItem item = items.get(position);
        holder.titleTv.setText(item.getTitle());
        // A row keeps its nested adapter for as long as it exists, so a recycled row only changes
        // the video list and never builds a new adapter.
        holder.videoAdapter.setVideos(item.getVideos());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        final AppCompatTextView titleTv;
        /**
         * There is one nested adapter per row. It reports the video's index within the section,
         * and the section is looked up only when the tap happens, because a recycled row may by
         * then show a different section than when it was built.
         */
        final VideoAdapter videoAdapter = new VideoAdapter(R.layout.item_dashboard_video, new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // NO_POSITION means the row is being removed or the data has changed and has not
                // been laid out again. Forwarding the tap then would pass -1 as the section index.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onVideoClicked(position, getAdapterPosition());
                }
            }
        });

        SectionViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.section_title_tv);
            RecyclerView videosRv = itemView.findViewById(R.id.section_videos_rv);
            // The list is horizontal and not reversed, so videos run left to right in the order of
            // the section's list.
            videosRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            videosRv.setAdapter(videoAdapter);
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same NO_POSITION guard as video taps, so a title tapped during
                    // a data change is dropped and is not reported with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSectionClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}
