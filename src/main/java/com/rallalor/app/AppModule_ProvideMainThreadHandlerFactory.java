/*
 * Supplies the main-thread Handler by calling AppModule.provideMainThreadHandler through get(),
 * provideInstance and proxyProvideMainThreadHandler, then rejecting a null result. Each get()
 * reaches the module method, which constructs a new Handler; no instance is kept here.
 */
package com.rallalor.app;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMainThreadHandlerFactory implements Factory<Handler> {
    private final AppModule module;

    public AppModule_ProvideMainThreadHandlerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideInstance(module);
    }

    public static Handler provideInstance(AppModule module) {
        return proxyProvideMainThreadHandler(module);
    }

    public static AppModule_ProvideMainThreadHandlerFactory create(AppModule module) {
        return new AppModule_ProvideMainThreadHandlerFactory(module);
    }

    public static Handler proxyProvideMainThreadHandler(AppModule instance) {
        // The @Named qualifier sits on the module method; this method only returns its value.
        return Preconditions.checkNotNull(
                instance.provideMainThreadHandler(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
