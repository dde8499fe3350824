/*
 * Thin wrappers for the context's cache directory, and for the base64 text of an already-encoded
 * image buffer.
 */
package com.cybevex.drnajeeblecture.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The app's cache folder and the base64 text of an encoded image.
 */
public class ImageUtils {

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static String toBase64(ByteArrayOutputStream bytes) {
        // NO_WRAP gives a single line with no newlines inside it; toByteArray copies the whole
        // buffer first.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
