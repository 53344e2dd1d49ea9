/*
 * Provides SettingsStorage by passing the Application taken from contextProvider to
 * AppModule.provideLocalStorage and then checking that the result is non-null. The Application is
 * fetched on every get() call rather than stored, so the provider decides whether it is the same
 * instance each time.
 */
package com.rallalor.app;

import android.app.Application;

import com.rallalor.app.other.SettingsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalStorageFactory implements Factory<SettingsStorage> {
    private final AppModule module;
    /**
     * Yields the Application that provideLocalStorage hands to SharedPrefStorage.
     */
    private final Provider<Application> contextProvider;

    public AppModule_ProvideLocalStorageFactory(AppModule module, Provider<Application> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsStorage get() {
        return provideInstance(module, contextProvider);
    }

    public static SettingsStorage provideInstance(AppModule module, Provider<Application> contextProvider) {
        return proxyProvideLocalStorage(module, contextProvider.get());
    }

    public static AppModule_ProvideLocalStorageFactory create(AppModule module, Provider<Application> contextProvider) {
        return new AppModule_ProvideLocalStorageFactory(module, contextProvider);
    }

    public static SettingsStorage proxyProvideLocalStorage(AppModule instance, Application application) {
        return Preconditions.checkNotNull(
                instance.provideLocalStorage(application),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
