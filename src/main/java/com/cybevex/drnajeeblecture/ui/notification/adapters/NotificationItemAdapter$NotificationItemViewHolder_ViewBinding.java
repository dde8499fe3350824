/*
 * Looks up the two text views of one notification row in the inflated row view and stores them in
 * the row holder's fields, then sets those fields to null again on unbind.
 */
package com.cybevex.drnajeeblecture.ui.notification.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

public class NotificationItemAdapter$NotificationItemViewHolder_ViewBinding implements Unbinder {
    private NotificationItemAdapter.NotificationItemViewHolder target;

    public NotificationItemAdapter$NotificationItemViewHolder_ViewBinding(NotificationItemAdapter.NotificationItemViewHolder target, View source) {
        this.target = target;

        // The description string is only used in the exception message that ButterKnife throws
        // when the id is missing from the row layout or the view found is not an
        // AppCompatTextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.notification_text_tv, "field 'titleTv'", AppCompatTextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.notification_date_tv, "field 'dateTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        NotificationItemAdapter.NotificationItemViewHolder target = this.target;
        // A second unbind on the same binding throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.dateTv = null;
    }
}
