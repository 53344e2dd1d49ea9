/*
 * Provides the Gson TypeAdapterFactory from AppModule.provideTypeAdapterFactory, through the same
 * get(), provideInstance and proxy chain as the other module factories. The result is checked for
 * null before any consumer sees it, and each get() asks the module again instead of reusing an
 * earlier result.
 */
package com.rallalor.app;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTypeAdapterFactoryFactory implements Factory<TypeAdapterFactory> {
    private final AppModule module;

    public AppModule_ProvideTypeAdapterFactoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TypeAdapterFactory get() {
        return provideInstance(module);
    }

    public static TypeAdapterFactory provideInstance(AppModule module) {
        return proxyProvideTypeAdapterFactory(module);
    }

    public static AppModule_ProvideTypeAdapterFactoryFactory create(AppModule module) {
        return new AppModule_ProvideTypeAdapterFactoryFactory(module);
    }

    public static TypeAdapterFactory proxyProvideTypeAdapterFactory(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideTypeAdapterFactory(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
