/*
 * Dagger factory that builds an OkHttpClient by calling NetworkModule.provideOkHttpClient. get
 * resolves both interceptor-list providers at call time and passes the lists through the static
 * proxy, which rejects a null result. The factory keeps no instance, so each get call builds a new
 * client.
 */
package com.rallalor.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  private final Provider<List<Interceptor>> networkInterceptorsProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Delegates to the static path so code that holds only the module and the providers can build
    // the client without a factory instance.
    return provideInstance(module, interceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    // Both providers are queried on every call, so each call can receive different lists.
    return proxyProvideOkHttpClient(
        module, interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  /**
   * Only stores its arguments; no provider is queried until get is called.
   */
  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, interceptorsProvider, networkInterceptorsProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * returns null.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance,
      List<Interceptor> interceptors,
      List<Interceptor> networkInterceptors) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptors, networkInterceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
