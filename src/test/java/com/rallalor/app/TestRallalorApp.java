package com.rallalor.app;

import com.google.firebase.FirebaseApp;
import com.rallalor.app.other.SharedPrefStorage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import standin.backend.BackendStandIn;

/**
 * The app as the tests start it (robolectric.properties): RallalorApp itself, with the "endpoint" setting pointed
 * at a fresh backend stand-in on 127.0.0.1 (or at -Dbackend.url) before the component is built.
 */
public class TestRallalorApp extends RallalorApp {
    private static BackendStandIn backend;

    @Override
    public void onCreate() {
        String url = System.getProperty("backend.url");
        if (url == null) {
            if (backend != null) {
                backend.stop();
            }
            try {
                backend = BackendStandIn.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = backend.url();
        }
        new SharedPrefStorage(this).saveEndpoint(url);
        // what the manifest's FirebaseInitProvider does on a device; Robolectric starts no providers
        FirebaseApp.initializeApp(this);
        super.onCreate();
        // ButterKnife's click debounce (the app's too) keeps a static "enabled" flag that a post to the main looper
        // sets again; Robolectric drops that post when a test ends, which would leave the next test's buttons deaf
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in this test's app talks to. */
    public static BackendStandIn backend() {
        return backend;
    }
}
