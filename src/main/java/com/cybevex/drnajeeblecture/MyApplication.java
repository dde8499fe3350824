/*
 * Holds app-wide state in static fields: the last known connection state and a foreground flag
 * that other code sets. The connection state is read once at start and again on every system
 * connectivity broadcast. Each change is sent on as a local broadcast, so screens can react
 * without registering for the system broadcast themselves, while isConnected gives the latest
 * value to code that polls.
 */
package com.cybevex.drnajeeblecture;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;

/**
 * Keeps the connection state from the system's connectivity broadcasts and passes each change on
 * to the screens as the local broadcast "network-state-intent" with the boolean "network-state".
 */
public class MyApplication extends Application {

    public static final String NETWORK_STATE_INTENT = "network-state-intent";
    public static final String NETWORK_STATE = "network-state";

    /**
     * Reads as true until onCreate has run the first check.
     */
    private static boolean connected = true;
    private static boolean inForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        connected = readConnected(this);
        // The anonymous receiver is not stored anywhere, so nothing can unregister it and it stays
        // registered on the application for the life of the process.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The field is updated before the local broadcast goes out, so a receiver that
                // calls isConnected sees the same value as the extra.
                connected = readConnected(context);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(NETWORK_STATE_INTENT).putExtra(NETWORK_STATE, connected));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean readConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setInForeground(boolean foreground) {
        inForeground = foreground;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    /** Forgets the stored session and settings, as after a logout. */
    public void resetApplication() {
        AppPreferences.getInstance(this).clear();
    }
}
