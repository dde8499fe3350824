/*
 * Shared Robolectric steps. startServer must come first: it restores ButterKnife's click switch,
 * starts LectureApiServer on a free port and stores its root in the app's server setting, so all
 * API calls reach it. signIn then takes a seeded user row from that server and stores a token and
 * the user in AppPreferences. idle runs queued main-looper work once, and waitFor and settle
 * repeat it with short sleeps, because server replies come from other threads.
 */
package com.cybevex.drnajeeblecture;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.utils.ServerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import lectureapi.LectureApiServer;

/**
 * Shared test steps: the API stand-in on a free port with the app's server-root setting pointed at
 * it, a stored session for a seeded user, and a bounded wait that idles the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    public static LectureApiServer startServer() throws Exception {
        // ButterKnife's click debouncing is one static switch: a test that ended right after a
        // click must not leave it off for the next test.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target object is null.
        enabled.setBoolean(null, true);
        // Port 0 lets the system choose a free port; rootUri then gives its address.
        LectureApiServer server = LectureApiServer.start(0);
        ServerUtils.setServerRootUri(context(), server.rootUri());
        return server;
    }

    /** Stores a session for the seeded user with this email, as a login would. */
    public static User signIn(LectureApiServer server, String email) {
        JsonObject row = server.find("users", "email", email);
        AppPreferences preferences = AppPreferences.getInstance(context());
        preferences.saveAuthToken(server.signIn(row));
        // The same JSON row is mapped into the app's User, so the stored user matches the server's
        // row.
        User user = new Gson().fromJson(row, User.class);
        preferences.saveUser(user);
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for half a second, so that replies still on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Unlike waitFor, this always runs the full half second and can never fail.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before the first check, so work that is already queued counts.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The short sleep gives other threads time to post their replies before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
