/*
 * Connects VideoPlayingActivity's package-private view fields to its layout and wires each
 * clickable view to the matching handler method. The constructor looks up each id, checks its type
 * and attaches debouncing click listeners, including ones for the like, watch-later, share, save
 * and add-to-playlist layouts, which have no field. unbind clears the fields and detaches every
 * listener, and it can run only once.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class VideoPlayingActivity_ViewBinding implements Unbinder {
    private VideoPlayingActivity target;

    /**
     * Each clickable view is kept here, even when the activity has no field for it, so that unbind
     * can remove its listener.
     */
    private View exoSpeedView;
    private View exoSizeView;
    private View descriptionToggleView;
    private View tryPremiumView;
    private View likeView;
    private View watchLaterView;
    private View shareView;
    private View saveView;
    private View addToPlaylistView;

    public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target, View source) {
        this.target = target;

        // Required lookups fail with the quoted description if the layout lacks an id or holds a
        // view of another type.
        target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
        // When a view is both a field and a click target, one lookup serves both: it is cast into
        // the field and also given the listener.
        View view = Utils.findRequiredView(source, R.id.exo_player_speed_iv, "field 'exoPlayerSpeedIv' and method 'onClickExoSpeed'");
        target.exoPlayerSpeedIv = Utils.castView(view, R.id.exo_player_speed_iv, "field 'exoPlayerSpeedIv'", AppCompatImageView.class);
        exoSpeedView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens a single popup,
        // dialog or action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExoSpeed();
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_player_size_iv, "field 'exoPlayerSizeIv' and method 'onClickFullScreen'");
        target.exoPlayerSizeIv = Utils.castView(view, R.id.exo_player_size_iv, "field 'exoPlayerSizeIv'", AppCompatImageView.class);
        exoSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFullScreen();
            }
        });
        target.videoNameTv = Utils.findRequiredViewAsType(source, R.id.video_name_tv, "field 'videoNameTv'", AppCompatTextView.class);
        target.videoCategoryTv = Utils.findRequiredViewAsType(source, R.id.video_category_tv, "field 'videoCategoryTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.description_visibility_toggle_iv, "field 'descriptionVisibilityToggleIv' and method 'onClickVideoDescriptionVisibilityToggle'");
        target.descriptionVisibilityToggleIv = Utils.castView(view, R.id.description_visibility_toggle_iv, "field 'descriptionVisibilityToggleIv'", AppCompatImageView.class);
        descriptionToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoDescriptionVisibilityToggle();
            }
        });
        target.videoDescriptionTv = Utils.findRequiredViewAsType(source, R.id.video_description_tv, "field 'videoDescriptionTv'", AppCompatTextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.try_premium_btn, "field 'tryPremiumBtn' and method 'onClickTryPremiumBtn'");
        target.tryPremiumBtn = Utils.castView(view, R.id.try_premium_btn, "field 'tryPremiumBtn'", AppCompatButton.class);
        tryPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTryPremiumBtn();
            }
        });
        target.seePremiumBtn = Utils.findRequiredViewAsType(source, R.id.see_premium_btn, "field 'seePremiumBtn'", AppCompatButton.class);
        target.premiumLayoutLL = Utils.findRequiredViewAsType(source, R.id.premium_layout_ll, "field 'premiumLayoutLL'", LinearLayout.class);
        // These layouts are only click targets, so they are found but never cast or stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClickLikeLayout'");
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLikeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.watch_later_ll, "method 'onClickWatchLaterLayout'");
        watchLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWatchLaterLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_ll, "method 'onClickShareLayout'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShareLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_ll, "method 'onClickSaveLayout'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSaveLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_to_ll, "method 'onClickAddToPlaylistLayout'");
        addToPlaylistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddToPlaylistLayout();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayingActivity target = this.target;
        // Nulling target marks the binding as cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once they are no longer
        // needed.
        target.simpleExoPlayerView = null;
        target.exoPlayerSpeedIv = null;
        target.exoPlayerSizeIv = null;
        target.videoNameTv = null;
        target.videoCategoryTv = null;
        target.descriptionVisibilityToggleIv = null;
        target.videoDescriptionTv = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tryPremiumBtn = null;
        target.seePremiumBtn = null;
        target.premiumLayoutLL = null;

        // Removing the listeners drops each view's reference back to the activity.
        exoSpeedView.setOnClickListener(null);
        exoSpeedView = null;
        exoSizeView.setOnClickListener(null);
        exoSizeView = null;
        descriptionToggleView.setOnClickListener(null);
        descriptionToggleView = null;
        tryPremiumView.setOnClickListener(null);
        tryPremiumView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        watchLaterView.setOnClickListener(null);
        watchLaterView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        addToPlaylistView.setOnClickListener(null);
        addToPlaylistView = null;
    }
}
