/*
 * Shows community uploads as rows with the uploader's name, a round avatar and the uploaded image,
 * and reports a tap on the image to the screen by list position. The adapter owns the list and
 * inflates item_community_upload rows. Each holder is filled from one upload by bind and forwards
 * clicks to the shared ItemActionListener. The list is empty until setUploads replaces it and
 * redraws every row.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.custom.CircleCropTransform;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;

import java.util.ArrayList;
import java.util.List;

public class CommunityUploadsAdapter extends RecyclerView.Adapter<CommunityUploadsAdapter.UploadViewHolder>{

    private LayoutInflater inflater;
    /**
     * Starts empty. setUploads replaces it with the caller's own list rather than a copy. It must
     * not be null, because getItemCount reads its size.
     */
    private List<CommunityUpload> uploads;
    private ItemActionListener listener;

    public CommunityUploadsAdapter(ItemActionListener listener) {
        uploads = new ArrayList<>();
        this.listener = listener;
    }

    public void setUploads(List<CommunityUpload> uploads) {
        this.uploads = uploads;
        notifyDataSetChanged();
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for all later
        // rows.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.item_community_upload, parent, false);
        return new UploadViewHolder(v, parent.getContext(), listener);
    }

    @Override
    public void onBindViewHolder(UploadViewHolder holder, int position) {
        holder.bind(uploads.get(position));
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    /**
     * Holds the three bound views plus the context that Glide loads with and the listener that
     * receives clicks.
     */
    public class UploadViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.actor_name_tv)
        AppCompatTextView actorNameTv;

        @BindView(R.id.actor_iv)
        AppCompatImageView actorIv;

        @BindView(R.id.item_iv)
        AppCompatImageView itemIv;
        private Context context;
        private ItemActionListener listener;

        public UploadViewHolder(View itemView, Context context, ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
            this.listener = listener;
        }

        public void bind(CommunityUpload upload){
            actorNameTv.setText(upload.getUser().getDisplayName());
            // The avatar URL comes from the upload's user. The person icon shows while the avatar
            // loads and if loading fails, and the circle transform makes it round. dontAnimate
            // turns off the fade-in for the avatar only.
            Glide.with(context).load(upload.getUser().getImageUrl()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_circular_person)).error(ContextCompat.getDrawable(context, R.drawable.ic_circular_person)).dontAnimate().transform(new CircleCropTransform(context)).into(actorIv);

            // getImageUrl builds this URL by putting the shared server root in front of the stored
            // path.
            Glide.with(context).load(upload.getImageUrl()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_collections_black_24dp)).error(ContextCompat.getDrawable(context, R.drawable.ic_collections_black_24dp)).into(itemIv);
        }

        @OnClick(R.id.item_iv)
        public void onClickItemImageView() {
            // The position is read when the click happens, since the row may have moved.
            // NO_POSITION means the holder is no longer tied to an item, for example during a full
            // redraw, and the click is then dropped.
            int pos = getAdapterPosition();
            if (RecyclerView.NO_POSITION != pos) {
                listener.onItemClick(pos);
            }
        }
    }


}
