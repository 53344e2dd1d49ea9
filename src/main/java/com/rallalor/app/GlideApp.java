package com.rallalor.app;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads, set up by ProgressAppGlideModule. Stands in for the class Glide's
 * annotation processor would generate, which this build does not run.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }
}
