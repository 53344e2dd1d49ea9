/*
 * Returns the Application that the AppModule was built with, routed through get(), provideInstance
 * and proxyProvideRallalorApp. Because the module only hands back its stored field, a module
 * constructed with null makes every get() throw here.
 */
package com.rallalor.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRallalorAppFactory implements Factory<Application> {
    private final AppModule module;

    public AppModule_ProvideRallalorAppFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideInstance(module);
    }

    public static Application provideInstance(AppModule module) {
        return proxyProvideRallalorApp(module);
    }

    public static AppModule_ProvideRallalorAppFactory create(AppModule module) {
        return new AppModule_ProvideRallalorAppFactory(module);
    }

    public static Application proxyProvideRallalorApp(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideRallalorApp(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
