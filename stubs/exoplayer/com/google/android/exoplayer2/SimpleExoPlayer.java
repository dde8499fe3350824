/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, not served here).
 * It decodes nothing: it holds the prepared media's URI, the play state and the speed, and tells
 * its listeners of every change.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final List<EventListener> listeners = new ArrayList<>();
    private Uri mediaUri;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        // Any source other than ExtractorMediaSource throws ClassCastException here; ExoPlayer
        // takes any MediaSource.
        mediaUri = ((ExtractorMediaSource) mediaSource).getUri();
        // Jumps straight to READY and tells listeners inside prepare; ExoPlayer first reports
        // BUFFERING and reports later through its looper.
        playbackState = STATE_READY;
        notifyStateChanged();
    }

    /** Stand-in only: the URI of the prepared media, or null. */
    public Uri getMediaUri() {
        return mediaUri;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void release() {
        playWhenReady = false;
        playbackState = STATE_IDLE;
        mediaUri = null;
        listeners.clear();
    }

    private void notifyStateChanged() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
