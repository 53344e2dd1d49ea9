package com.rallalor.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;
import com.rallalor.app.api.ApiModule;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.other.CrashReportingTree;
import com.rallalor.app.other.SharedPrefStorage;

import timber.log.Timber;

/**
 * Builds the app component against the stored endpoint (RallalorRestApi.URL_BASE by default) and
 * applies the developer-settings hooks it offers.
 */
public class RallalorApp extends Application {

    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(getMainLooper());
        // screens are drawn in the language chosen in settings, also after a restart
        LocaleManager.setLocale(this);
        Timber.plant(new CrashReportingTree());

        final String baseUrl = new SharedPrefStorage(this).getEndpoint(RallalorRestApi.URL_BASE);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule(baseUrl))
                .build();

        appComponent.developerSettingModel().apply();
        appComponent.leakCanaryProxy().init();
        appComponent.devMetricsProxy().apply();
    }

    public static AppComponent appComponent() {
        return appComponent;
    }

    /**
     * Keeps the signed-in user's e-mail and phone in the tracker params, where the next sign-in
     * finds the one its login does not give.
     */
    public static void setAnalyticsUserInfo(String email, String phone) {
        final MyTrackerParams params = MyTracker.getTrackerParams();
        if (params != null) {
            params.setEmail(email);
            params.setPhone(phone);
        }
    }
}
