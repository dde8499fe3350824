/*
 * Stand-in for ExoPlayer 2's PlaybackParameters (com.google.android.exoplayer2, not served here):
 * the playback speed (the pitch is not kept).
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
    }
}
