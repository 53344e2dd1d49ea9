/*
 * Timber tree that keeps only warnings and errors: verbose, debug and info messages are dropped,
 * errors go to logException with their throwable, and warnings go to logWarning without it.
 */
package com.rallalor.app.other;

import android.util.Log;

import timber.log.Timber;

public final class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
                break;
            case Log.ERROR:
                logException(priority, tag, message, t);
                break;
            case Log.WARN:
                logWarning(priority, tag, message);
                break;
        }
    }

    private void logException(int priority, String tag, String message, Throwable t) {

    }

    private void logWarning(int priority, String tag, String message) {

    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // INFO and above pass this gate, so INFO still reaches log, where the switch drops it.
        return priority >= Log.INFO;
    }
}
