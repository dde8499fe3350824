/*
 * Keeps one ExoPlayer in a process-wide singleton and moves it between player views instead of
 * making a new player per screen. play resolves the URI: one with a scheme is used as is,
 * otherwise the downloaded file, otherwise the server URL. It prepares the player only when that
 * resolved URI differs from the loaded one, then attaches the player to the given view. State and
 * speed changes reach the latest callback, and after release the next play builds a new player.
 */
package com.cybevex.drnajeeblecture.ui.custom;

import android.content.Context;
import android.net.Uri;

import com.cybevex.drnajeeblecture.service.VideoDownloadService;
import com.cybevex.drnajeeblecture.utils.ServerUtils;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;

/**
 * The one video player of the app, shared by the inline and the full-screen player views: playing
 * the same video on another view moves the player there and keeps its position and speed.
 * A video path relative to the server root plays the downloaded copy when there is one, else the
 * server's file.
 */
public class VideoPlayerHelper {

    private static VideoPlayerHelper instance;

    /**
     * Null until the first play and again after release. pause and setPlaybackSpeed do nothing
     * while it is null.
     */
    private SimpleExoPlayer player;
    private Uri uri;
    private SimpleExoPlayerView playerView;
    /**
     * Only the latest play caller's callback is kept; each play replaces it.
     */
    private PlayerCallback callback;

    /** Told of every change of the player's state or speed. */
    public interface PlayerCallback {
        void onPlayerEvent();
    }

    public static synchronized VideoPlayerHelper getInstance() {
        if (instance == null) {
            instance = new VideoPlayerHelper();
        }
        return instance;
    }

    /**
     * Shows the player on the view and plays the video, from where it was if it is the video
     * already loaded.
     */
    public void play(Context context, Uri videoUri, SimpleExoPlayerView view, PlayerCallback playerCallback) {
        callback = playerCallback;
        if (player == null) {
            // Uses the application context, so the long-lived player does not hold the calling
            // activity.
            player = ExoPlayerFactory.newSimpleInstance(context.getApplicationContext());
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    notifyCallback();
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    notifyCallback();
                }
            });
        }
        Uri source = resolve(context, videoUri);
        // The comparison is made after resolving. A video whose download finished since the last
        // play counts as a new source, so it is prepared again from the file, starting over.
        if (!source.equals(uri)) {
            uri = source;
            player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, "Lectures"))
                    .createMediaSource(source));
        }
        // Detaching the old view first keeps two views from showing the same player.
        if (playerView != null && playerView != view) {
            playerView.setPlayer(null);
        }
        playerView = view;
        view.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            // Pitch stays at 1, so speed changes do not alter the pitch of the voice.
            player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
    }

    /** Frees the player; the next play starts a new one. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        uri = null;
        callback = null;
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onPlayerEvent();
        }
    }

    private static Uri resolve(Context context, Uri videoUri) {
        // A URI with a scheme, such as https or file, is played as given.
        if (videoUri.getScheme() != null) {
            return videoUri;
        }
        File downloaded = VideoDownloadService.getVideoFile(context, videoUri.toString());
        if (downloaded.isFile()) {
            return Uri.fromFile(downloaded);
        }
        // The server root and path are joined by plain concatenation, e.g. a root ending in /
        // followed by videos/a.mp4.
        return Uri.parse(ServerUtils.getServerRootUri(context) + videoUri.toString());
    }
}
