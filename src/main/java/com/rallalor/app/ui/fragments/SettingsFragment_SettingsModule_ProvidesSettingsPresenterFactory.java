/*
 * Supplies SettingsPresenter by taking SettingsStorage from its provider and passing it to
 * SettingsModule.providesSettingsPresenter. get() forwards to the static provideInstance, which
 * goes through proxyProvidesSettingsPresenter so the result is null-checked. No instance is
 * cached, and the module builds a new presenter, so every get() yields a separate presenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsFragment.SettingsModule module;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory(
      SettingsFragment.SettingsModule module,
      Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provideInstance(module, settingsStorageProvider);
  }

  public static SettingsPresenter provideInstance(
      SettingsFragment.SettingsModule module, Provider<SettingsStorage> settingsStorageProvider) {
    // The storage provider is queried anew on each call.
    return proxyProvidesSettingsPresenter(module, settingsStorageProvider.get());
  }

  public static SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory create(
      SettingsFragment.SettingsModule module, Provider<SettingsStorage> settingsStorageProvider) {
    return new SettingsFragment_SettingsModule_ProvidesSettingsPresenterFactory(module, settingsStorageProvider);
  }

  public static SettingsPresenter proxyProvidesSettingsPresenter(
      SettingsFragment.SettingsModule instance, SettingsStorage settingsStorage) {
    // A null from the module throws with this message instead of reaching the fragment.
    return Preconditions.checkNotNull(instance.providesSettingsPresenter(settingsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
