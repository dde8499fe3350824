/*
 * Sorts a permission into one of four callbacks, checked in order: granted, a rationale the system
 * suggests, never reported before according to its own preferences, and otherwise denied for good.
 * The stored flag is what tells a first request apart from a "don't ask again" denial, because in
 * neither case does the system suggest a rationale. The helper never requests the permission
 * itself; it only reports which case applies.
 */
package com.cybevex.drnajeeblecture.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Finds where a runtime permission stands and tells the callback what to do: granted; asked for
 * the first time; denied before (show why and ask again); or denied for good ("don't ask again").
 */
public class PermissionHelper {

    /**
     * Private preferences file that stores, for each permission name, whether onPermissionRetry
     * has already been reported.
     */
    private static final String PREFERENCES = "permission-helper";

    public interface PermissionCallback {
        /** Denied before; the system suggests explaining why before asking again. */
        void onShowRationale();

        /** Not asked yet: ask. */
        void onPermissionRetry();

        /** Denied with "don't ask again": only the settings can grant it now. */
        void onPermissionDenied();

        void onPermissionGranted();
    }

    public static void requestPermission(Context context, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        // Only an Activity can answer the rationale question; any other context goes straight to
        // the stored flag.
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            callback.onShowRationale();
            return;
        }
        SharedPreferences asked = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!asked.getBoolean(permission, false)) {
            // Set before the callback, so any later call without a grant or a rationale reports
            // onPermissionDenied.
            asked.edit().putBoolean(permission, true).apply();
            callback.onPermissionRetry();
        } else {
            callback.onPermissionDenied();
        }
    }
}
