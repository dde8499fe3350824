/*
 * Two unrelated Android helpers: dp to pixels using the display density, and sending plain text
 * through the system share chooser.
 */
package com.cybevex.drnajeeblecture.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Screen density conversion and the share chooser.
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
