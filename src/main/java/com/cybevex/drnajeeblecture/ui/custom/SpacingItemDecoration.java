/*
 * Adds a bottom offset to each RecyclerView row except the last, so rows are spaced without a gap
 * after the end of the list.
 */
package com.cybevex.drnajeeblecture.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space, in pixels, below every row but the last.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacingPx;

    public SpacingItemDecoration(Context context, int spacingPx) {
        this.spacingPx = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // For 5 items, positions 0 to 3 get spacingPx below them and position 4 gets none. A view
        // with no adapter position (-1) also gets the space.
        outRect.set(0, 0, 0, position < count - 1 ? spacingPx : 0);
    }
}
