/*
 * Turns a list of videos into RecyclerView rows that show each video's name and category, inflated
 * from a layout chosen at construction. setVideos swaps in a whole new list and redraws every row.
 * A tap on a row reports the row's current adapter position to the ItemActionListener, and the
 * caller maps that position back to its own list.
 */
package com.cybevex.drnajeeblecture.ui.videoList.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.models.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per video: its name and category. A tap reaches the listener's onItemClick.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private final int layoutRes;
    private final ItemActionListener listener;
    /**
     * Owned list of rows: setVideos copies into it, so later changes to the caller's list don't
     * reach the adapter until setVideos is called again.
     */
    private final List<Video> videos = new ArrayList<>();

    public VideoAdapter(ItemActionListener listener) {
        this(R.layout.item_video, listener);
    }

    /** Rows of the given layout, which holds name_tv and category_tv. */
    public VideoAdapter(int layoutRes, ItemActionListener listener) {
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    public void setVideos(List<Video> newVideos) {
        videos.clear();
        videos.addAll(newVideos);
        // A full refresh, with no per-item animations, fits here because the whole list is
        // replaced at once.
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.nameTv.setText(video.getName());
        holder.categoryTv.setText(video.getCategory());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        final AppCompatTextView nameTv;
        final AppCompatTextView categoryTv;

        VideoViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            categoryTv = itemView.findViewById(R.id.category_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION appears when the row was removed or the data changed before
                    // layout ran; such taps are dropped so the listener never gets an invalid
                    // index.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
