/*
 * Feeds a list of Category items to a RecyclerView, inflating one item_category row per holder and
 * filling it with the category name and a video-count label. A click on a row goes through its
 * holder to the ItemActionListener given to the constructor, carrying only the adapter position,
 * so the listener must map that position back to the list it handed the adapter. setCategories
 * swaps the whole list by reference and redraws every row.
 */
package com.cybevex.drnajeeblecture.ui.categories.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.custom.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Starts empty so getItemCount() is 0 before setCategories runs, and setCategories later
     * replaces this reference with the caller's list.
     */
    private List<Category> categories = new ArrayList<>();

    private LayoutInflater inflater;

    private ItemActionListener listener;

    public CategoryAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflater is made once, from the first parent's context, and reused for every later
        // holder.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.item_category, parent, false);

        // Every holder gets the same listener, the one passed to the adapter.
        return new CategoryViewHolder(rootView, parent.getContext(), listener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        // position indexes straight into categories, and getItemCount() reports that same list's size, so
        // both always use one list.
        holder.bind(categories.get(position));

    }

    @Override
    public int getItemCount() {

        return categories.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemActionListener listener;
        private Context context;

        @BindView(R.id.name_tv)
        AppCompatTextView nameTv;

        @BindView(R.id.video_count_tv)
        AppCompatTextView videoCountTv;

        public CategoryViewHolder(View itemView, Context context, ItemActionListener listener) {

            super(itemView);
            // Fills nameTv and videoCountTv from the row before bind() can write to them.
            ButterKnife.bind(this, itemView);

            this.context = context;
            this.listener = listener;

            // The whole row is the click target, and onClick below handles it.
            itemView.setOnClickListener(this);

        }

        public void bind(Category category){

            nameTv.setText(category.getName());
            // A count above 1 takes R.string.videos and any other count, 0 included, takes
            // R.string.video. For example, 3 becomes "3 " followed by the videos string, and 1
            // becomes "1 " followed by the video string.
            String videoCount = category.getTotalVideos() > 1 ? category.getTotalVideos() + " " + context.getString(R.string.videos)
                    : category.getTotalVideos() + " " +context.getString(R.string.video);
            videoCountTv.setText(videoCount);

        }

        @Override
        public void onClick(View v) {

            // The click is dropped when getAdapterPosition() equals RecyclerView.NO_POSITION. Otherwise that same
            // value goes to the listener.
            if (RecyclerView.NO_POSITION != getAdapterPosition())
                listener.onItemClick(getAdapterPosition());
        }


    }
}
