/*
 * Dagger module that binds the app's models and repositories, each marked @Singleton so the whole
 * component shares one instance. Repositories receive the shared RallalorRestApi, and AccountModel
 * also gets SettingsStorage. Analytics is supplied through a nested wrapper around Firebase
 * Analytics whose error reporting goes to Timber logging.
 */
package com.rallalor.app.models;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.other.SettingsStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

@Module
public class ModelsModule {
    @Provides
    @Singleton
    public AnalyticsModel provideAnalyticsModel(Application app) {
        return new RallalorFirebaseAnalytics(app);
    }

    @Provides
    @Singleton
    public AccountModel provideAccountModel(RallalorRestApi rallalorRestApi, SettingsStorage settingsStorage) {
        return new AccountModel(rallalorRestApi, settingsStorage);
    }

    @Provides
    @Singleton
    public DeathReportsModel provideDeathReportsModel(RallalorRestApi rallalorRestApi) {
        return new DeathReportsModel(rallalorRestApi);
    }

    @Provides
    @Singleton
    public MessagesRepository provideMessagesRepository(RallalorRestApi rallalorRestApi) {
        return new MessagesRepository(rallalorRestApi);
    }

    @Provides
    @Singleton
    public RecipientsRepository provideRecipientsRepository(RallalorRestApi rallalorRestApi) {
        return new RecipientsRepository(rallalorRestApi);
    }

    @Provides
    @Singleton
    public TrusteesRepository provideTrusteesRepository(RallalorRestApi rallalorRestApi) {
        return new TrusteesRepository(rallalorRestApi);
    }

    @Provides
    @Singleton
    public NewMessageBuilder provideMessageBuilder() {
        return new NewMessageBuilder();
    }

    /**
     * init must run before sendEvent, which uses the field that init sets. sendError only logs
     * through Timber and sends nothing to Firebase.
     */
    static class RallalorFirebaseAnalytics implements AnalyticsModel {
        private final Application app;
        private FirebaseAnalytics mFirebaseAnalytics;

        RallalorFirebaseAnalytics(Application app) {
            this.app = app;
        }

        @Override
        public void init() {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
        }

        @Override
        public void sendEvent(String event, Bundle bundle) {
            mFirebaseAnalytics.logEvent(event, bundle);
        }

        @Override
        public void sendError(String message, Throwable throwable) {
            Timber.e(throwable, message);
        }
    }
}
