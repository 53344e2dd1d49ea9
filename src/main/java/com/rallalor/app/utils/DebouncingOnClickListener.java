package com.rallalor.app.utils;

/**
 * A click listener that passes on one click and ignores the others until the main thread has handled the events
 * already queued; it shares ButterKnife's debounce, so a double tap on any bound view runs doClick once.
 */
public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
}
