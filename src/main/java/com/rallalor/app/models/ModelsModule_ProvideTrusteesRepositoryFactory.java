/*
 * Supplies TrusteesRepository objects to the dependency graph. get() calls the static
 * provideInstance, which takes a RallalorRestApi from the provider and passes it with the module
 * to proxyProvideTrusteesRepository; that method calls provideTrusteesRepository and checks the
 * result. create is the static entry point for building the factory.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.RallalorRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for TrusteesRepository. Each get() asks the provider for a RallalorRestApi and calls
 * provideTrusteesRepository again, so this class never keeps an instance of its own.
 */
public final class ModelsModule_ProvideTrusteesRepositoryFactory implements Factory<TrusteesRepository> {
  private final ModelsModule module;

  /**
   * Looked up only inside get(), so building the factory resolves nothing.
   */
  private final Provider<RallalorRestApi> rallalorRestApiProvider;

  public ModelsModule_ProvideTrusteesRepositoryFactory(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    this.module = module;
    this.rallalorRestApiProvider = rallalorRestApiProvider;
  }

  @Override
  public TrusteesRepository get() {
    return provideInstance(module, rallalorRestApiProvider);
  }

  public static TrusteesRepository provideInstance(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return proxyProvideTrusteesRepository(module, rallalorRestApiProvider.get());
  }

  public static ModelsModule_ProvideTrusteesRepositoryFactory create(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return new ModelsModule_ProvideTrusteesRepositoryFactory(module, rallalorRestApiProvider);
  }

  public static TrusteesRepository proxyProvideTrusteesRepository(ModelsModule instance,
      RallalorRestApi rallalorRestApi) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideTrusteesRepository(rallalorRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
