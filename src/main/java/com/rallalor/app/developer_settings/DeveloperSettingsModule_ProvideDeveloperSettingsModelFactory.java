/*
 * Supplies DeveloperSettingsModel instances to Dagger by calling provideDeveloperSettingsModel on
 * the held module each time get runs, so each call may yield whatever the module returns, with no
 * caching here. get and provideInstance both route through the static proxy method.
 */
package com.rallalor.app.developer_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory implements Factory<DeveloperSettingsModel> {
  private final DeveloperSettingsModule module;

  public DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory(
      DeveloperSettingsModule module) {
    this.module = module;
  }

  @Override
  public DeveloperSettingsModel get() {
    return provideInstance(module);
  }

  public static DeveloperSettingsModel provideInstance(DeveloperSettingsModule module) {
    return proxyProvideDeveloperSettingsModel(module);
  }

  /**
   * Static counterpart of the constructor, keeping the given module for later get calls.
   */
  public static DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory create(
      DeveloperSettingsModule module) {
    return new DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory(module);
  }

  public static DeveloperSettingsModel proxyProvideDeveloperSettingsModel(
      DeveloperSettingsModule instance) {
    // A null result from the module throws NullPointerException carrying this message rather than
    // reaching callers.
    return Preconditions.checkNotNull(
        instance.provideDeveloperSettingsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
