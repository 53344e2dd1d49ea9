/*
 * Supplies RallalorRestApi to Dagger by fetching the OkHttpClient, Gson and base URL from their
 * providers on every request and passing them to ApiModule.provideRallalorApi, whose result must
 * not be null.
 */
package com.rallalor.app.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new RallalorRestApi; this class holds no instance of its own.
 */
public final class ApiModule_ProvideRallalorApiFactory implements Factory<RallalorRestApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  public ApiModule_ProvideRallalorApiFactory(
      ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RallalorRestApi get() {
    return provideInstance(
        module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static RallalorRestApi provideInstance(
      ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    // Calls get() on all three providers every time, so whether the client, Gson and URL are
    // shared across instances depends on those providers, not on this class.
    return proxyProvideRallalorApi(
        module, okHttpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get());
  }

  public static ApiModule_ProvideRallalorApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    // Static counterpart to the constructor, taking the same arguments in the same order.
    return new ApiModule_ProvideRallalorApiFactory(
        module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static RallalorRestApi proxyProvideRallalorApi(
      ApiModule instance, OkHttpClient okHttpClient, Gson gson, String baseUrl) {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideRallalorApi(okHttpClient, gson, baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
