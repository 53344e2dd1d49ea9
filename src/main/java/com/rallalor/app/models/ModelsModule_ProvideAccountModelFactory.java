/*
 * Factory that yields an AccountModel by pulling a RallalorRestApi and a SettingsStorage from
 * their providers on every get() and passing them to ModelsModule.provideAccountModel. It keeps no
 * instance itself, so each get() calls the module method again. The static create and
 * provideInstance let callers build or invoke it without holding a factory.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.other.SettingsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelsModule_ProvideAccountModelFactory implements Factory<AccountModel> {
  private final ModelsModule module;

  private final Provider<RallalorRestApi> rallalorRestApiProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public ModelsModule_ProvideAccountModelFactory(
      ModelsModule module,
      Provider<RallalorRestApi> rallalorRestApiProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.rallalorRestApiProvider = rallalorRestApiProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public AccountModel get() {
    return provideInstance(module, rallalorRestApiProvider, settingsStorageProvider);
  }

  public static AccountModel provideInstance(
      ModelsModule module,
      Provider<RallalorRestApi> rallalorRestApiProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return proxyProvideAccountModel(
        module, rallalorRestApiProvider.get(), settingsStorageProvider.get());
  }

  public static ModelsModule_ProvideAccountModelFactory create(
      ModelsModule module,
      Provider<RallalorRestApi> rallalorRestApiProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ModelsModule_ProvideAccountModelFactory(
        module, rallalorRestApiProvider, settingsStorageProvider);
  }

  /**
   * Rejects a null from the module method with a NullPointerException carrying this message.
   */
  public static AccountModel proxyProvideAccountModel(
      ModelsModule instance, RallalorRestApi rallalorRestApi, SettingsStorage settingsStorage) {
    return Preconditions.checkNotNull(
        instance.provideAccountModel(rallalorRestApi, settingsStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
