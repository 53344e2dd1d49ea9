/*
 * Dagger factory for the authorization Interceptor. It resolves SettingsStorage from its provider
 * on each get call and passes it to OkHttpInterceptorsModule.provideAuthorizationInterceptor
 * through the static proxy, which rejects a null result. The factory keeps no instance, so each
 * get call returns a new interceptor lambda.
 */
package com.rallalor.app.network;

import com.rallalor.app.other.SettingsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory
    implements Factory<Interceptor> {
  private final OkHttpInterceptorsModule module;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory(
      OkHttpInterceptorsModule module, Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module, settingsStorageProvider);
  }

  public static Interceptor provideInstance(
      OkHttpInterceptorsModule module, Provider<SettingsStorage> settingsStorageProvider) {
    // The storage provider is queried on every call, not once at construction.
    return proxyProvideAuthorizationInterceptor(module, settingsStorageProvider.get());
  }

  /**
   * Only stores its arguments; nothing is resolved until get is called.
   */
  public static OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory create(
      OkHttpInterceptorsModule module, Provider<SettingsStorage> settingsStorageProvider) {
    return new OkHttpInterceptorsModule_ProvideAuthorizationInterceptorFactory(
        module, settingsStorageProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static Interceptor proxyProvideAuthorizationInterceptor(
      OkHttpInterceptorsModule instance, SettingsStorage settingsStorage) {
    return Preconditions.checkNotNull(
        instance.provideAuthorizationInterceptor(settingsStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
