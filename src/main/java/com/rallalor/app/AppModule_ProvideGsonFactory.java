/*
 * Supplies a Gson to the dependency graph by calling AppModule.provideGson. get() forwards to
 * provideInstance, which first asks the two providers for the TypeAdapterFactory and the
 * TimelineAction deserializer and then hands them to proxyProvideGson. There the module builds the
 * Gson and a null result is rejected. Nothing is cached here, so each get() calls provideGson
 * again.
 */
package com.rallalor.app;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapterFactory;
import com.rallalor.app.api.entities.TimelineAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
    private final AppModule module;
    /**
     * Supplies the factory passed to registerTypeAdapterFactory; it is read on each get(), not at
     * construction.
     */
    private final Provider<TypeAdapterFactory> typeAdapterFactoryProvider;
    private final Provider<JsonDeserializer<TimelineAction>> jsonDeserializerProvider;

    public AppModule_ProvideGsonFactory(AppModule module,
                                        Provider<TypeAdapterFactory> typeAdapterFactoryProvider,
                                        Provider<JsonDeserializer<TimelineAction>> jsonDeserializerProvider) {
        this.module = module;
        this.typeAdapterFactoryProvider = typeAdapterFactoryProvider;
        this.jsonDeserializerProvider = jsonDeserializerProvider;
    }

    @Override
    public Gson get() {
        return provideInstance(module, typeAdapterFactoryProvider, jsonDeserializerProvider);
    }

    public static Gson provideInstance(AppModule module,
                                       Provider<TypeAdapterFactory> typeAdapterFactoryProvider,
                                       Provider<JsonDeserializer<TimelineAction>> jsonDeserializerProvider) {
        // Both providers are queried before the module method runs, so a failure in either one
        // surfaces before any GsonBuilder exists.
        return proxyProvideGson(module, typeAdapterFactoryProvider.get(), jsonDeserializerProvider.get());
    }

    public static AppModule_ProvideGsonFactory create(AppModule module,
                                                      Provider<TypeAdapterFactory> typeAdapterFactoryProvider,
                                                      Provider<JsonDeserializer<TimelineAction>> jsonDeserializerProvider) {
        return new AppModule_ProvideGsonFactory(module,
                typeAdapterFactoryProvider, jsonDeserializerProvider);
    }

    public static Gson proxyProvideGson(AppModule instance,
                                        TypeAdapterFactory typeAdapterFactory,
                                        JsonDeserializer<TimelineAction> timelineActionGsonDeserializer) {
        // Throws NullPointerException with this message if provideGson returns null, because the
        // binding is not @Nullable.
        return Preconditions.checkNotNull(
                instance.provideGson(typeAdapterFactory, timelineActionGsonDeserializer),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
