package com.rallalor.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.rallalor.app.RallalorApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * The app passcode and lock state. Only a salted SHA-256 hash of the passcode is stored, in the
 * "lock" preferences file. The lock is due whenever the app comes back to the foreground (or
 * starts) while a passcode is set.
 */
public final class LockUtils {

    private static final String PREFERENCES = "lock";
    private static final String KEY_HASH = "passcode_hash";
    private static final String KEY_SALT = "passcode_salt";

    /**
     * Hex SHA-256 of salt and passcode; "" while no passcode is set.
     */
    public static String passcodeHash = "";
    /**
     * True from the moment the lock screen is shown until a passcode is accepted.
     */
    public static boolean appLocked;
    public static boolean isWaitingForPasscodeEnter;

    private static String passcodeSalt = "";
    private static Application observedApp;
    private static boolean wasInBackground;
    private static final Set<Activity> startedActivities = new HashSet<>();

    private static final Application.ActivityLifecycleCallbacks FOREGROUND_TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities.add(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A rotation stops and restarts the activity without leaving the app.
            if (startedActivities.remove(activity) && startedActivities.isEmpty() && !activity.isChangingConfigurations()) {
                wasInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    static {
        observe();
    }

    private LockUtils() {
    }

    /**
     * True when a passcode is set and the app has been in the background (or just started) since
     * the last call with reset.
     */
    public static boolean needShowPasscode(boolean reset) {
        observe();
        boolean show = passcodeHash.length() != 0 && wasInBackground;
        if (reset) {
            wasInBackground = false;
        }
        return show;
    }

    /**
     * True when the passcode matches the stored one; that also unlocks the app.
     */
    public static boolean checkPasscode(String passcode) {
        observe();
        if (passcodeHash.length() == 0 || !MessageDigest.isEqual(
                hash(passcodeSalt, passcode).getBytes(StandardCharsets.UTF_8), passcodeHash.getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        appLocked = false;
        return true;
    }

    public static void setPassword(String passcode) {
        observe();
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        passcodeSalt = toHex(salt);
        passcodeHash = hash(passcodeSalt, passcode);
        appLocked = false;
        prefs().edit().putString(KEY_SALT, passcodeSalt).putString(KEY_HASH, passcodeHash).commit();
    }

    /**
     * Removes the passcode and unlocks.
     */
    public static void clearLock() {
        observe();
        passcodeHash = "";
        passcodeSalt = "";
        appLocked = false;
        isWaitingForPasscodeEnter = false;
        prefs().edit().clear().commit();
    }

    /**
     * Loads the stored passcode and starts tracking the foreground, once per Application.
     */
    private static void observe() {
        Application app = (Application) RallalorApp.applicationContext.getApplicationContext();
        if (app == observedApp) {
            return;
        }
        observedApp = app;
        SharedPreferences prefs = prefs();
        passcodeHash = prefs.getString(KEY_HASH, "");
        passcodeSalt = prefs.getString(KEY_SALT, "");
        appLocked = false;
        isWaitingForPasscodeEnter = false;
        startedActivities.clear();
        wasInBackground = true;
        app.registerActivityLifecycleCallbacks(FOREGROUND_TRACKER);
    }

    private static SharedPreferences prefs() {
        return observedApp.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String hash(String salt, String passcode) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return toHex(digest.digest(passcode.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
