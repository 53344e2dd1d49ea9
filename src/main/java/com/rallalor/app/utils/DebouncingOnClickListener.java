package com.rallalor.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that passes on one click and ignores any other, on any view using this class,
 * until the main thread has handled the events already queued; so a double tap runs doClick once.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    private static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
