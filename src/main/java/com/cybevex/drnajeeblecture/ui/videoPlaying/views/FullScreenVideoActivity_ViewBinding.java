/*
 * Connects FullScreenVideoActivity's package-private view fields to the views in its inflated
 * layout, and routes clicks on the speed and size icons to the activity's handler methods. The
 * constructor looks up each id, checks its type and attaches a debouncing click listener. unbind
 * reverses all of this exactly once.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.views;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class FullScreenVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private FullScreenVideoActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View exoSpeedView;
    private View exoSizeView;

    public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target, View source) {
        this.target = target;

        // If the layout lacks the id or the view has a different type, the lookup fails with the
        // quoted field description.
        target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view_full, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
        View view = Utils.findRequiredView(source, R.id.exo_player_speed_iv, "field 'exoPlayerSpeedIv' and method 'onClickExoSpeed'");
        target.exoPlayerSpeedIv = Utils.castView(view, R.id.exo_player_speed_iv, "field 'exoPlayerSpeedIv'", AppCompatImageView.class);
        exoSpeedView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens only one speed
        // popup.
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
    }

    @Override
    public void unbind() {
        FullScreenVideoActivity target = this.target;
        // A second call throws instead of silently clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simpleExoPlayerView = null;
        target.exoPlayerSpeedIv = null;
        target.exoPlayerSizeIv = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        exoSpeedView.setOnClickListener(null);
        exoSpeedView = null;

        exoSizeView.setOnClickListener(null);
        exoSizeView = null;
    }
}
