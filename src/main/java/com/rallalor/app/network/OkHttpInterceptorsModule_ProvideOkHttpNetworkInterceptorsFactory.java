/*
 * Dagger factory for the network-interceptor list. It has no dependencies beyond the module, and
 * each get call passes straight to provideOkHttpNetworkInterceptors through a static proxy that
 * rejects null.
 */
package com.rallalor.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory
    implements Factory<List<Interceptor>> {
  private final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(
      OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    return provideInstance(module);
  }

  public static List<Interceptor> provideInstance(OkHttpInterceptorsModule module) {
    return proxyProvideOkHttpNetworkInterceptors(module);
  }

  public static OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory create(
      OkHttpInterceptorsModule module) {
    return new OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(module);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static List<Interceptor> proxyProvideOkHttpNetworkInterceptors(
      OkHttpInterceptorsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpNetworkInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
