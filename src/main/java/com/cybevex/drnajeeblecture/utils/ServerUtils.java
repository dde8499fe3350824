/*
 * Reads and writes the API root address in the default shared preferences under a single key. When
 * nothing is stored, the server_root_uri string resource is used. Tests point the app at their
 * local server through setServerRootUri.
 */
package com.cybevex.drnajeeblecture.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cybevex.drnajeeblecture.neuroanatomy.R;

/**
 * The root address of the lecture API: a stored setting, by default the string resource
 * server_root_uri (this machine).
 */
public class ServerUtils {

    public static final String KEY_SERVER_ROOT_URI = "server-root-uri";

    public static String getServerRootUri(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_SERVER_ROOT_URI, context.getString(R.string.server_root_uri));
    }

    public static void setServerRootUri(Context context, String uri) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate getServerRootUri already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_SERVER_ROOT_URI, uri).apply();
    }
}
