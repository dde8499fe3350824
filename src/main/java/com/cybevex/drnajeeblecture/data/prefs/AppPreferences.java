/*
 * Wraps one private SharedPreferences file. Objects are stored as Gson JSON strings and parsed
 * back on read, so a missing key comes back as null. Every write uses apply, which updates memory
 * at once and writes to disk in the background. getInstance makes a new wrapper on each call, but
 * all wrappers reach the same file through the application context.
 */
package com.cybevex.drnajeeblecture.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored session and settings: auth token, signed-in user, night mode, cached categories and
 * downloaded videos, in one SharedPreferences file.
 */
public class AppPreferences {

    private static final String FILE = "app-preferences";
    private static final String KEY_AUTH_TOKEN = "auth-token";
    private static final String KEY_USER = "user";
    private static final String KEY_NIGHT_MODE = "night-mode";
    /**
     * This is a prefix: the user id is appended, so each user has a separate entry, e.g.
     * categories-42.
     */
    private static final String KEY_CATEGORIES = "categories-";
    private static final String KEY_DOWNLOADED_VIDEOS = "downloaded-videos";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppPreferences(Context context) {
        // The application context is used, so the wrapper never holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    public void saveAuthToken(String token) {
        preferences.edit().putString(KEY_AUTH_TOKEN, token).apply();
    }

    public User getUser() {
        // Gson returns null for a null string, so when no user is stored the result is null.
        return gson.fromJson(preferences.getString(KEY_USER, null), User.class);
    }

    public void saveUser(User user) {
        preferences.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public String getUserId() {
        User user = getUser();
        // The id is turned into text with String.valueOf. The result is null when no user is
        // stored.
        return user == null ? null : String.valueOf(user.getId());
    }

    public boolean isNightMode() {
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        preferences.edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /** The categories cached for this user, or null when none are. */
    public List<Category> getCategories(String userId) {
        // A null userId is concatenated as the text null, giving the key categories-null.
        return gson.fromJson(preferences.getString(KEY_CATEGORIES + userId, null),
                new TypeToken<List<Category>>() { }.getType());
    }

    public void saveCategories(List<Category> categories, String userId) {
        preferences.edit().putString(KEY_CATEGORIES + userId, gson.toJson(categories)).apply();
    }

    public List<Video> getDownloadedVideos() {
        List<Video> videos = gson.fromJson(preferences.getString(KEY_DOWNLOADED_VIDEOS, null),
                new TypeToken<List<Video>>() { }.getType());
        // The result is never null: a missing entry gives an empty, modifiable list that
        // saveDownloadedVideo can add to.
        return videos == null ? new ArrayList<Video>() : videos;
    }

    /**
     * Rewrites the whole list. A video already present by id is not added again, but the list is
     * still written back.
     */
    public void saveDownloadedVideo(Video video) {
        List<Video> videos = getDownloadedVideos();
        if (!isVideoDownloaded(video)) {
            videos.add(video);
        }
        preferences.edit().putString(KEY_DOWNLOADED_VIDEOS, gson.toJson(videos)).apply();
    }

    public boolean isVideoDownloaded(Video video) {
        for (Video downloaded : getDownloadedVideos()) {
            // Matches on id alone, so a stored copy whose other fields differ still counts as
            // downloaded.
            if (downloaded.getId() == video.getId()) {
                return true;
            }
        }
        return false;
    }

    /** Ends the session: forgets the token, the user, the settings and every cache. */
    public void clear() {
        // Only the records of downloaded videos go; their files in the files folder are not
        // deleted here.
        preferences.edit().clear().apply();
    }
}
