/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, not served here).
 * It decodes nothing: it holds the prepared media's URI, the play state, the position (which runs
 * on the clock at the playback speed while playing) and the speed, and tells its listeners of
 * every change.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.SystemClock;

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
    private long position;
    private long playingSince;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        mediaUri = ((ExtractorMediaSource) mediaSource).getUri();
        position = 0;
        playingSince = SystemClock.uptimeMillis();
        playbackState = STATE_READY;
        notifyStateChanged();
    }

    /** Stand-in only: the URI of the prepared media, or null. */
    public Uri getMediaUri() {
        return mediaUri;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            return position + (long) ((SystemClock.uptimeMillis() - playingSince) * playbackParameters.speed);
        }
        return position;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackParametersChanged(this.playbackParameters);
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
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
