/*
 * Starts the local API server and builds the onboarding activity under Robolectric with native
 * graphics. It then idles the main looper, prints every visible text on the window and saves the
 * drawn window as a PNG. The server is stopped in finally, so a failed run does not leave it
 * listening.
 */
package com.cybevex.drnajeeblecture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybevex.drnajeeblecture.ui.onboarding.views.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import lectureapi.LectureApiServer;

/**
 * README's start command (not part of the test run): starts the API stand-in, opens the
 * launcher activity under Robolectric, prints the texts on the screen and writes
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LectureApiServer server = TestSupport.startServer();
        try {
            OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
            // Lets posted work such as layout and replies already delivered run before the screen
            // is read.
            TestSupport.idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            printTexts(root);
            // Native graphics mode makes draw produce real pixels; the bitmap takes the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/start.png");
            // Creates target/screenshots if it is missing; the path is relative to the run's
            // working directory.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so only what shows
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text if there is one, otherwise the hint in brackets; a TextView with neither
            // prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the printed lines follow the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
