package com.rallalor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Keeps the app language chosen in settings, in its own preferences file, and applies it to a
 * Context's resources. Without a stored choice the language is English.
 */
public class LocaleManager {

    private static final String PREFERENCES = "locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Applies the stored language to the context's resources and returns a context configured
     * with it, for attachBaseContext.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /**
     * Stores the language (e.g. "ru") and applies it as setLocale does.
     */
    public static Context setNewLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Forgets the stored language; the next setLocale applies the default.
     */
    public static void clear() {
        prefs(RallalorApp.applicationContext).edit().clear().commit();
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // Updated in place too, because callers that ignore the returned context rely on it.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
