/*
 * Supplies LeakCanaryProxy instances to Dagger by calling provideLeakCanaryProxy on the stored
 * DeveloperSettingsModule on every get, keeping no instance of its own. get, provideInstance and
 * proxyProvideLeakCanaryProxy all reduce to that single module call.
 */
package com.rallalor.app.developer_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeveloperSettingsModule_ProvideLeakCanaryProxyFactory implements Factory<LeakCanaryProxy> {
  private final DeveloperSettingsModule module;

  public DeveloperSettingsModule_ProvideLeakCanaryProxyFactory(DeveloperSettingsModule module) {
    this.module = module;
  }

  @Override
  public LeakCanaryProxy get() {
    return provideInstance(module);
  }

  public static LeakCanaryProxy provideInstance(DeveloperSettingsModule module) {
    return proxyProvideLeakCanaryProxy(module);
  }

  public static DeveloperSettingsModule_ProvideLeakCanaryProxyFactory create(
      DeveloperSettingsModule module) {
    return new DeveloperSettingsModule_ProvideLeakCanaryProxyFactory(module);
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException with this message, so a
   * LeakCanaryProxy returned here is never null.
   */
  public static LeakCanaryProxy proxyProvideLeakCanaryProxy(DeveloperSettingsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLeakCanaryProxy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
