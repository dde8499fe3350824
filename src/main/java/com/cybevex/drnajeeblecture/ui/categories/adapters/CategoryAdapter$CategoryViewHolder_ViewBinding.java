/*
 * Copies the name and video-count text views out of an inflated item view into a
 * CategoryViewHolder's fields, and fails if either view is missing or of the wrong type. unbind()
 * clears those fields and drops the holder reference, and it works only once: a second call finds
 * target null and throws.
 */
package com.cybevex.drnajeeblecture.ui.categories.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryViewHolder target;

  public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.videoCountTv = Utils.findRequiredViewAsType(source, R.id.video_count_tv, "field 'videoCountTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.videoCountTv = null;
  }
}
