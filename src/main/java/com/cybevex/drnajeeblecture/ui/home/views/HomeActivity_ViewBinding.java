/*
 * Finds HomeActivity's view fields in a given root view by id and assigns them. A lookup fails
 * with a message naming the field if the view is missing or of the wrong type. The message action
 * view's clicks go to onClickMessageAction through a debouncing listener. unbind sets every field
 * back to null and removes that listener, and it may run only once.
 */
package com.cybevex.drnajeeblecture.ui.home.views;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

/**
 * Fills HomeActivity's view fields by id and sends clicks on the message's action word to it.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View messageActionTvView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the failure message when the id is missing or the view has
    // another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", AppCompatTextView.class);
    target.searchActv = Utils.findRequiredViewAsType(source, R.id.search_actv, "field 'searchActv'", AppCompatAutoCompleteTextView.class);
    target.initialTv = Utils.findRequiredViewAsType(source, R.id.initial_tv, "field 'initialTv'", AppCompatTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.messageBar = Utils.findRequiredViewAsType(source, R.id.message_bar, "field 'messageBar'", LinearLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.message_action_tv, "field 'messageActionTv' and method 'onClickMessageAction'");
    target.messageActionTv = Utils.castView(view, R.id.message_action_tv, "field 'messageActionTv'", AppCompatTextView.class);
    messageActionTvView = view;
    // Debouncing keeps a quick double tap from running onClickMessageAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMessageAction();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchActv = null;
    target.initialTv = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.fragmentContainer = null;
    target.messageBar = null;
    target.messageTv = null;
    target.messageActionTv = null;

    // The listener is removed so the view no longer holds a reference to this binding or to the
    // activity.
    messageActionTvView.setOnClickListener(null);
    messageActionTvView = null;
  }
}
