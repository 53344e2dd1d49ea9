/*
 * Dagger module that binds each developer hook to a do-nothing implementation. The leak and
 * metrics proxies are scoped @Singleton, so their component reuses one instance, while the view
 * modifier and settings model are made anew on each request.
 */
package com.rallalor.app.developer_settings;

import com.rallalor.app.ui.other.NoOpViewModifier;
import com.rallalor.app.ui.other.ViewModifier;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Developer settings of a release build: every hook is a no-op.
 */
@Module
public class DeveloperSettingsModule {

    @Provides
    @Named("main_activity_view_modifier")
    public ViewModifier provideMainActivityViewModifier() {
        return new NoOpViewModifier();
    }

    @Provides
    public DeveloperSettingsModel provideDeveloperSettingsModel() {
        return new NoOpDeveloperSettingsModel();
    }

    @Provides
    @Singleton
    public LeakCanaryProxy provideLeakCanaryProxy() {
        return new NoOpLeakCanaryProxy();
    }

    @Provides
    @Singleton
    public DevMetricsProxy provideDevMetricsProxy() {
        return new NoOpDevMetricsProxy();
    }
}
