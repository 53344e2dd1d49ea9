/*
 * Hands out the TimelineAction JSON deserializer from AppModule.provideJsonDeserializer through
 * the chain get(), provideInstance and proxyProvideJsonDeserializer, which ends in a non-null
 * check. The module method takes no arguments, so the module is the only dependency held.
 */
package com.rallalor.app;

import com.google.gson.JsonDeserializer;
import com.rallalor.app.api.entities.TimelineAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideJsonDeserializerFactory implements Factory<JsonDeserializer<TimelineAction>> {
    private final AppModule module;

    public AppModule_ProvideJsonDeserializerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public JsonDeserializer<TimelineAction> get() {
        return provideInstance(module);
    }

    public static JsonDeserializer<TimelineAction> provideInstance(AppModule module) {
        return proxyProvideJsonDeserializer(module);
    }

    public static AppModule_ProvideJsonDeserializerFactory create(AppModule module) {
        return new AppModule_ProvideJsonDeserializerFactory(module);
    }

    public static JsonDeserializer<TimelineAction> proxyProvideJsonDeserializer(AppModule instance) {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                instance.provideJsonDeserializer(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
