/*
 * Supplies RecipientsRepository objects by feeding a RallalorRestApi from the injected provider
 * into the module's provideRecipientsRepository. The call chain is get(), then the static
 * provideInstance, which resolves the API, then proxyProvideRecipientsRepository, which calls the
 * module; create builds the factory.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.RallalorRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RecipientsRepository. Each get() asks the provider for a RallalorRestApi and calls
 * provideRecipientsRepository again, so this class never keeps an instance of its own.
 */
public final class ModelsModule_ProvideRecipientsRepositoryFactory implements Factory<RecipientsRepository> {
  /**
   * Module instance shared by every get() call; it performs the actual construction.
   */
  private final ModelsModule module;

  /**
   * Resolved fresh on every get(), not at construction time.
   */
  private final Provider<RallalorRestApi> rallalorRestApiProvider;

  public ModelsModule_ProvideRecipientsRepositoryFactory(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    this.module = module;
    this.rallalorRestApiProvider = rallalorRestApiProvider;
  }

  @Override
  public RecipientsRepository get() {
    return provideInstance(module, rallalorRestApiProvider);
  }

  public static RecipientsRepository provideInstance(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return proxyProvideRecipientsRepository(module, rallalorRestApiProvider.get());
  }

  public static ModelsModule_ProvideRecipientsRepositoryFactory create(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return new ModelsModule_ProvideRecipientsRepositoryFactory(module, rallalorRestApiProvider);
  }

  public static RecipientsRepository proxyProvideRecipientsRepository(ModelsModule instance,
      RallalorRestApi rallalorRestApi) {
    // A null from the module fails here with a NullPointerException and the message below.
    return Preconditions.checkNotNull(
        instance.provideRecipientsRepository(rallalorRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
