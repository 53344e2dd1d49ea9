/*
 * Builds the app-wide services from one Application instance: settings storage backed by that
 * Application, a Gson set up for the API entities, and a Handler tied to the main thread.
 * provideGson takes the TypeAdapterFactory and TimelineAction deserializer returned by the two
 * providers above it, so changing either one changes how every JSON payload is read. Every
 * provider is @Singleton, so a component holding this module hands out one shared instance of
 * each.
 */
package com.rallalor.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.other.EntityTypeAdapterFactory;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.other.SharedPrefStorage;
import com.rallalor.app.other.TimelineActionGsonDeserializer;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Supplies app-wide bindings. The Application must be passed in when the module is built, because
 * provideRallalorApp only returns that instance.
 */
@dagger.Module
public class AppModule {
    public static final String MAIN_THREAD_HANDLER = "main_thread_handler";
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideRallalorApp() {
        return application;
    }

    /**
     * The Application argument is resolved from provideRallalorApp, so the storage is tied to the
     * instance given to the constructor.
     */
    @Provides
    @Singleton
    public SettingsStorage provideLocalStorage(Application application) {
        return new SharedPrefStorage(application);
    }

    @Provides
    @Singleton
    public TypeAdapterFactory provideTypeAdapterFactory() {
        return EntityTypeAdapterFactory.create();
    }

    @Provides
    @Singleton
    public JsonDeserializer<TimelineAction> provideJsonDeserializer() {
        return new TimelineActionGsonDeserializer();
    }

    @Provides
    @Singleton
    public Gson provideGson(TypeAdapterFactory typeAdapterFactory,
                            JsonDeserializer<TimelineAction> timelineActionGsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(TimelineAction.class, timelineActionGsonDeserializer)
                .registerTypeAdapterFactory(typeAdapterFactory)
                .addSerializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No class is excluded as a whole; filtering works per field only.
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        final Expose expose = field.getAnnotation(Expose.class);
                        // Fields without @Expose are never skipped; @Expose(serialize = false)
                        // leaves a field out of written JSON while it is still read.
                        return expose != null && !expose.serialize();
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        final Expose expose = field.getAnnotation(Expose.class);
                        // The reading-side mirror of the rule above: @Expose(deserialize = false)
                        // leaves the field untouched by incoming JSON, while it is still written.
                        return expose != null && !expose.deserialize();
                    }
                })
                .create();
    }

    @Provides
    @Named(MAIN_THREAD_HANDLER)
    @Singleton
    public Handler provideMainThreadHandler() {
        // Runnables posted through this Handler run on the main looper's thread, whichever thread
        // posts them.
        return new Handler(Looper.getMainLooper());
    }

}
