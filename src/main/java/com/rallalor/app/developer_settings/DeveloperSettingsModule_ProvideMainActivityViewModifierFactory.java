/*
 * Supplies the ViewModifier bound for the main activity by calling provideMainActivityViewModifier
 * on the held DeveloperSettingsModule each time get runs, caching nothing. get and provideInstance
 * both delegate to the static proxy method, which does the actual module call.
 */
package com.rallalor.app.developer_settings;

import com.rallalor.app.ui.other.ViewModifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeveloperSettingsModule_ProvideMainActivityViewModifierFactory implements Factory<ViewModifier> {
  private final DeveloperSettingsModule module;

  public DeveloperSettingsModule_ProvideMainActivityViewModifierFactory(
      DeveloperSettingsModule module) {
    this.module = module;
  }

  @Override
  public ViewModifier get() {
    return provideInstance(module);
  }

  public static ViewModifier provideInstance(DeveloperSettingsModule module) {
    return proxyProvideMainActivityViewModifier(module);
  }

  /**
   * Static counterpart of the constructor that wraps the given module for later get calls.
   */
  public static DeveloperSettingsModule_ProvideMainActivityViewModifierFactory create(
      DeveloperSettingsModule module) {
    return new DeveloperSettingsModule_ProvideMainActivityViewModifierFactory(module);
  }

  public static ViewModifier proxyProvideMainActivityViewModifier(DeveloperSettingsModule instance) {
    // checkNotNull turns a null return from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideMainActivityViewModifier(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
