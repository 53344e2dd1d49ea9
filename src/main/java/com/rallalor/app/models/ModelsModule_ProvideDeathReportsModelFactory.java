/*
 * Supplies DeathReportsModel objects to the dependency graph by passing a RallalorRestApi, pulled
 * from the injected provider, into the module's provideDeathReportsModel method. get() delegates
 * to the static provideInstance, which resolves the API and hands it to
 * proxyProvideDeathReportsModel; create is the static way to build the factory itself.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.RallalorRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DeathReportsModel. Each get() asks the provider for a RallalorRestApi and calls
 * provideDeathReportsModel again, so this class never keeps an instance of its own.
 */
public final class ModelsModule_ProvideDeathReportsModelFactory implements Factory<DeathReportsModel> {
  private final ModelsModule module;

  /**
   * Queried inside each get() rather than in the constructor, so the API is resolved only when a
   * model is requested.
   */
  private final Provider<RallalorRestApi> rallalorRestApiProvider;

  public ModelsModule_ProvideDeathReportsModelFactory(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    this.module = module;
    this.rallalorRestApiProvider = rallalorRestApiProvider;
  }

  @Override
  public DeathReportsModel get() {
    return provideInstance(module, rallalorRestApiProvider);
  }

  public static DeathReportsModel provideInstance(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return proxyProvideDeathReportsModel(module, rallalorRestApiProvider.get());
  }

  public static ModelsModule_ProvideDeathReportsModelFactory create(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return new ModelsModule_ProvideDeathReportsModelFactory(module, rallalorRestApiProvider);
  }

  public static DeathReportsModel proxyProvideDeathReportsModel(ModelsModule instance,
      RallalorRestApi rallalorRestApi) {
    // A null from the module throws NullPointerException here with the message below, instead of
    // reaching the classes that receive the model.
    return Preconditions.checkNotNull(
        instance.provideDeathReportsModel(rallalorRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
