/*
 * Supplies DevMetricsProxy instances to Dagger by calling provideDevMetricsProxy on the held
 * DeveloperSettingsModule on every get, with nothing cached here. get, provideInstance and
 * proxyProvideDevMetricsProxy all end in that one call.
 */
package com.rallalor.app.developer_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeveloperSettingsModule_ProvideDevMetricsProxyFactory implements Factory<DevMetricsProxy> {
  private final DeveloperSettingsModule module;

  public DeveloperSettingsModule_ProvideDevMetricsProxyFactory(DeveloperSettingsModule module) {
    this.module = module;
  }

  @Override
  public DevMetricsProxy get() {
    return provideInstance(module);
  }

  public static DevMetricsProxy provideInstance(DeveloperSettingsModule module) {
    return proxyProvideDevMetricsProxy(module);
  }

  public static DeveloperSettingsModule_ProvideDevMetricsProxyFactory create(
      DeveloperSettingsModule module) {
    return new DeveloperSettingsModule_ProvideDevMetricsProxyFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message if the module returns
   * null, so callers never receive null.
   */
  public static DevMetricsProxy proxyProvideDevMetricsProxy(DeveloperSettingsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDevMetricsProxy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
