/*
 * Downloads queued videos one at a time on the IntentService worker thread. enqueue writes one
 * JSON file per video id, and start wakes the service. For each queued file, onHandleIntent
 * fetches the server root plus the video's relative path into the files folder, records the video
 * in AppPreferences, then deletes the queue file. An entry that fails is left in place for the
 * next start.
 */
package com.cybevex.drnajeeblecture.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.utils.ImageUtils;
import com.cybevex.drnajeeblecture.utils.ServerUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the queued videos' files from the server into the app's files folder, at the same
 * path as on the server, and records each as downloaded. The video screen queues a video (a JSON
 * file in the cache folder's download queue) and then calls start.
 */
public class VideoDownloadService extends IntentService {

    private static final String TAG = "VideoDownloadService";
    private static final String QUEUE_DIR = "download-queue";

    public VideoDownloadService() {
        super(TAG);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, VideoDownloadService.class));
    }

    /** Queues the video for the next start. */
    public static void enqueue(File cacheDir, Video video) {
        File queue = new File(cacheDir, QUEUE_DIR);
        // Creates the queue folder on first use; a folder that already exists is fine.
        queue.mkdirs();
        // The file is named by video id, so queuing the same video twice overwrites one entry
        // instead of adding two.
        try (OutputStream out = new FileOutputStream(new File(queue, video.getId() + ".json"))) {
            out.write(new Gson().toJson(video).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "could not queue video " + video.getId(), e);
        }
    }

    /** Where the downloaded copy of a video file (path relative to the server root) is kept. */
    public static File getVideoFile(Context context, String videoUrl) {
        // The server-relative path is kept as is under the files folder, e.g. videos/a.mp4 becomes
        // videos/a.mp4 inside getFilesDir().
        return new File(context.getFilesDir(), videoUrl);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // listFiles returns null when the folder is missing or cannot be read, meaning there is
        // nothing to do.
        File[] queued = new File(ImageUtils.getCacheDir(this), QUEUE_DIR).listFiles();
        if (queued == null) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        AppPreferences preferences = AppPreferences.getInstance(this);
        // Each entry is handled on its own, so one failure does not stop the rest.
        for (File entry : queued) {
            try {
                Video video;
                try (Reader reader = new InputStreamReader(new FileInputStream(entry), StandardCharsets.UTF_8)) {
                    video = new Gson().fromJson(reader, Video.class);
                }
                download(client, video);
                // The video is recorded only once its file is in place, and the queue entry is
                // deleted last. A crash in between leaves the entry to be downloaded again rather
                // than lost.
                preferences.saveDownloadedVideo(video);
                entry.delete();
            } catch (IOException | RuntimeException e) {
                // The entry stays queued, so the next start tries it again.
                Log.e(TAG, "download failed: " + entry.getName(), e);
            }
        }
    }

    private void download(OkHttpClient client, Video video) throws IOException {
        Request request = new Request.Builder()
                .url(ServerUtils.getServerRootUri(this) + video.getVideoUrl()).build();
        File target = getVideoFile(this, video.getVideoUrl());
        // Data goes to a .part file and is renamed only when complete, so VideoPlayerHelper's
        // isFile check never finds a half-written video.
        File partial = new File(target.getPath() + ".part");
        // Creates the folders for nested server paths such as videos/2/a.mp4.
        target.getParentFile().mkdirs();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx answer is an error, so an error page is never saved as the video.
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies 8 KB at a time, so memory use stays flat whatever the video's size.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        // A false result becomes an IOException, so the video is not recorded and its entry stays
        // queued.
        if (!partial.renameTo(target)) {
            throw new IOException("could not move " + partial + " to " + target);
        }
    }
}
