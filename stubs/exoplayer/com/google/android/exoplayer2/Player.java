/*
 * Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2, not served here): the playback
 * states and the event listener that the app's VideoPlayerHelper uses. It decodes nothing.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_READY = 3;

    /** Told of every change of play state and of playback speed. */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    }
}
