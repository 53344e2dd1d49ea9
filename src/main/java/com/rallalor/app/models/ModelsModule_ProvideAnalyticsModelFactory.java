/*
 * Factory producing the AnalyticsModel: each get() takes the Application from its provider and
 * calls ModelsModule.provideAnalyticsModel. It keeps no instance, so every get() builds a new
 * wrapper.
 */
package com.rallalor.app.models;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelsModule_ProvideAnalyticsModelFactory implements Factory<AnalyticsModel> {
  private final ModelsModule module;

  private final Provider<Application> appProvider;

  public ModelsModule_ProvideAnalyticsModelFactory(ModelsModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AnalyticsModel get() {
    return provideInstance(module, appProvider);
  }

  public static AnalyticsModel provideInstance(ModelsModule module,
      Provider<Application> appProvider) {
    return proxyProvideAnalyticsModel(module, appProvider.get());
  }

  public static ModelsModule_ProvideAnalyticsModelFactory create(ModelsModule module,
      Provider<Application> appProvider) {
    return new ModelsModule_ProvideAnalyticsModelFactory(module, appProvider);
  }

  /**
   * A null result from the module method fails here with a NullPointerException carrying the given
   * message.
   */
  public static AnalyticsModel proxyProvideAnalyticsModel(ModelsModule instance, Application app) {
    return Preconditions.checkNotNull(instance.provideAnalyticsModel(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
