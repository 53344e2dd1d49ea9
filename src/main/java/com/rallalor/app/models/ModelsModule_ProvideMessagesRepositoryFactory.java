/*
 * Supplies MessagesRepository objects to the dependency graph: get() goes through the static
 * provideInstance, which takes a RallalorRestApi from the provider and passes it to
 * proxyProvideMessagesRepository, where the module's provideMessagesRepository builds the result.
 * The static create builds the factory itself.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.RallalorRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for MessagesRepository. Each get() asks the provider for a RallalorRestApi and calls
 * provideMessagesRepository again, so this class never keeps an instance of its own.
 */
public final class ModelsModule_ProvideMessagesRepositoryFactory implements Factory<MessagesRepository> {
  private final ModelsModule module;

  /**
   * Not read until get() runs, so constructing the factory does not resolve the API.
   */
  private final Provider<RallalorRestApi> rallalorRestApiProvider;

  public ModelsModule_ProvideMessagesRepositoryFactory(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    this.module = module;
    this.rallalorRestApiProvider = rallalorRestApiProvider;
  }

  @Override
  public MessagesRepository get() {
    return provideInstance(module, rallalorRestApiProvider);
  }

  public static MessagesRepository provideInstance(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return proxyProvideMessagesRepository(module, rallalorRestApiProvider.get());
  }

  public static ModelsModule_ProvideMessagesRepositoryFactory create(
      ModelsModule module, Provider<RallalorRestApi> rallalorRestApiProvider) {
    return new ModelsModule_ProvideMessagesRepositoryFactory(module, rallalorRestApiProvider);
  }

  public static MessagesRepository proxyProvideMessagesRepository(ModelsModule instance,
      RallalorRestApi rallalorRestApi) {
    // Rejects a null module result at once with a NullPointerException carrying the message below,
    // rather than letting it reach injected classes.
    return Preconditions.checkNotNull(
        instance.provideMessagesRepository(rallalorRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
