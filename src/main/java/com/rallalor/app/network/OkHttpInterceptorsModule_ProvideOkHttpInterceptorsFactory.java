/*
 * Dagger factory for the application-interceptor list. Each get call resolves the authorization
 * interceptor from its provider and passes it to provideOkHttpInterceptors through the static
 * proxy, which rejects a null result. The factory keeps nothing between calls, so each call builds
 * a new list.
 */
package com.rallalor.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory
    implements Factory<List<Interceptor>> {
  private final OkHttpInterceptorsModule module;

  private final Provider<Interceptor> authInterceptorProvider;

  public OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(
      OkHttpInterceptorsModule module, Provider<Interceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    return provideInstance(module, authInterceptorProvider);
  }

  public static List<Interceptor> provideInstance(
      OkHttpInterceptorsModule module, Provider<Interceptor> authInterceptorProvider) {
    // The interceptor provider is queried on each call.
    return proxyProvideOkHttpInterceptors(module, authInterceptorProvider.get());
  }

  /**
   * Only stores the module and the provider.
   */
  public static OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory create(
      OkHttpInterceptorsModule module, Provider<Interceptor> authInterceptorProvider) {
    return new OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(
        module, authInterceptorProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static List<Interceptor> proxyProvideOkHttpInterceptors(
      OkHttpInterceptorsModule instance, Interceptor authInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpInterceptors(authInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
