package com.rallalor.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.rallalor.app.audio.RecorderConfig;
import com.rallalor.app.network.exceptions.PayloadTooLargeException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Static helpers for the UI thread, views, files and permissions. Those without a Context argument
 * use RallalorApp.applicationContext.
 */
public class AndroidUtilities {

    public static int dp2px(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }

    /**
     * A delay of 0 posts the runnable to run as soon as the main looper gets to it.
     */
    public static void runOnUIThread(Runnable runnable, int delay) {
        if (delay == 0) {
            RallalorApp.applicationHandler.post(runnable);
        } else {
            RallalorApp.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        RallalorApp.applicationHandler.removeCallbacks(runnable);
    }

    public static void hideSoftKeyboard(FragmentActivity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkOnline() {
        ConnectivityManager cm = (ConnectivityManager) RallalorApp.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isPermissionEnabled(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission is granted.
     */
    public static boolean IsPermissionsEnabled(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionEnabled(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False for a missing path and for a file above PayloadTooLargeException.SIZE_LIMIT.
     */
    public static boolean checkPayload(String path) {
        return path != null && new File(path).length() <= PayloadTooLargeException.SIZE_LIMIT;
    }

    public static File generatePicturePath() {
        return generateMediaPath(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    public static File generateVideoPath() {
        return generateMediaPath(Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    /**
     * A new file name under the app's external files directory of the given type, which the
     * FileProvider shares with the camera app; null when that storage is unavailable.
     */
    private static File generateMediaPath(String type, String prefix, String extension) {
        try {
            File dir = RallalorApp.applicationContext.getExternalFilesDir(type);
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return null;
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            return new File(dir, prefix + timeStamp + extension);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * The file path behind a file or content uri, or null when it cannot be resolved.
     */
    public static String getPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                return queryColumn(RallalorApp.applicationContext, uri, MediaStore.MediaColumns.DATA);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * The given column of the first row that the content resolver gives for uri, or null when the
     * query yields no cursor, no row or no such column. Errors of the query reach the caller.
     */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        }
        return null;
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }

    /**
     * The text after the last dot of the name, with the dot when withDot is set; "" without one.
     */
    public static String getFileExtension(String name, boolean withDot) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(withDot ? dot : dot + 1);
    }

    /**
     * Duration in milliseconds, 0 when the file cannot be read.
     */
    public static int getAudioDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes a file, or a directory with everything in it, the directory itself included.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        fileOrDirectory.delete();
    }

    /**
     * Removes the voice recordings, which AudioRecorder writes into the app files directory.
     */
    public static void clearRecordsDir() {
        String extension = RecorderConfig.mp4Config().extension();
        File[] files = RallalorApp.applicationContext.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(extension)) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        }
    }

    /**
     * Moves the view x dp sideways and back, alternating direction, six steps of 50 ms in all.
     * Start with num 0.
     */
    public static void shakeView(final View view, final float x, final int num) {
        if (view == null) {
            return;
        }
        if (num == 6) {
            view.setTranslationX(0);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, dp2px(x));
        animator.setDuration(50);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shakeView(view, num == 5 ? 0 : -x, num + 1);
            }
        });
        animator.start();
    }

    /**
     * "John Smith" becomes "John S."; a single word is returned as it is.
     */
    public static String compactName(String name) {
        if (name == null) {
            return "";
        }
        String[] parts = name.trim().split("\\s+");
        if (parts.length < 2) {
            return name.trim();
        }
        return parts[0] + " " + parts[parts.length - 1].charAt(0) + ".";
    }

    /**
     * A circle of the given size with the icon centred on it; the circle's color is set with
     * setCombinedDrawableColor.
     */
    public static Drawable createCircleDrawableWithIcon(Context context, int size, int iconRes) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        return withIcon(context, circle, iconRes);
    }

    /**
     * A translucent dark rectangle with the icon centred on it, to lay over a thumbnail.
     */
    public static Drawable createRectDrawableWithIcon(Context context, int iconRes) {
        return withIcon(context, new ColorDrawable(0x40000000), iconRes);
    }

    private static Drawable withIcon(Context context, Drawable background, int iconRes) {
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, icon});
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    /**
     * Colors the icon (isIcon) or the background of a drawable made by the create*WithIcon methods.
     */
    public static void setCombinedDrawableColor(Drawable combinedDrawable, int color, boolean isIcon) {
        if (!(combinedDrawable instanceof LayerDrawable)) {
            return;
        }
        Drawable drawable = ((LayerDrawable) combinedDrawable).getDrawable(isIcon ? 1 : 0);
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
            drawable.invalidateSelf();
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Today at 00:00 local time.
     */
    public static long getTodayTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
