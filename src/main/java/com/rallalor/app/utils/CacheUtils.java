package com.rallalor.app.utils;

import android.text.TextUtils;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;

import java.io.File;

/**
 * The downloaded message media, kept as cacheDir/files/&lt;file name&gt;.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * Removes every cached media file.
     */
    public static void clear() {
        AndroidUtilities.deleteRecursive(filesDir());
    }

    /**
     * Removes the cached copy of one file; an empty name does nothing.
     */
    public static void delete(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            //noinspection ResultOfMethodCallIgnored
            new File(filesDir(), fileName).delete();
        }
    }

    private static File filesDir() {
        return new File(RallalorApp.applicationContext.getCacheDir(), "files");
    }
}
