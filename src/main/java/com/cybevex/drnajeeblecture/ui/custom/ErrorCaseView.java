/*
 * Builds a centred vertical layout in code: a centred message above a retry button, with setters
 * for both texts and for the button's action.
 */
package com.cybevex.drnajeeblecture.ui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * An error message with a retry button under it.
 */
public class ErrorCaseView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final AppCompatTextView messageTv;
    private final AppCompatButton retryBtn;

    public ErrorCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageTv = new AppCompatTextView(context);
        messageTv.setGravity(Gravity.CENTER);
        retryBtn = new AppCompatButton(context);
        // Added in this order, so the message sits above the button.
        addView(messageTv);
        addView(retryBtn);
    }

    /**
     * Each call replaces the button's click listener. The listener must not be null, since a click
     * calls it without a check.
     */
    public void setOnRetryListener(final OnRetryListener listener) {
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    public void setErrorMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * Takes a string resource id; the other overload takes the text itself.
     */
    public void setErrorMessage(int stringRes) {
        messageTv.setText(stringRes);
    }

    public void setRetryButtonTitle(String title) {
        retryBtn.setText(title);
    }
}
