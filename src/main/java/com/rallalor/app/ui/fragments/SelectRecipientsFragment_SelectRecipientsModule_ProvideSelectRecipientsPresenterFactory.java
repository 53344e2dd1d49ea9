/*
 * Supplies SelectRecipientsPresenter instances for dependency injection by delegating to
 * SelectRecipientsModule. get() pulls a RecipientsRepository and a NewMessageBuilder from their
 * providers and passes them, with the module, to provideSelectRecipientsPresenter. The static
 * create, provideInstance and proxy methods run the same path without needing a factory instance.
 * A null result from the module is turned into an exception rather than handed to callers.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.presenters.SelectRecipientsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory implements Factory<SelectRecipientsPresenter> {
  /**
   * Module whose provides method does the actual construction.
   */
  private final SelectRecipientsFragment.SelectRecipientsModule module;

  private final Provider<RecipientsRepository> recipientsRepositoryProvider;

  private final Provider<NewMessageBuilder> messageBuilderProvider;

  public SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory(
      SelectRecipientsFragment.SelectRecipientsModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    this.module = module;
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
    this.messageBuilderProvider = messageBuilderProvider;
  }

  @Override
  public SelectRecipientsPresenter get() {
    return provideInstance(module, recipientsRepositoryProvider, messageBuilderProvider);
  }

  public static SelectRecipientsPresenter provideInstance(
      SelectRecipientsFragment.SelectRecipientsModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    // Both providers are asked for a value on every call and nothing is cached in the factory, so
    // each get() runs the module method again.
    return proxyProvideSelectRecipientsPresenter(module, recipientsRepositoryProvider.get(), messageBuilderProvider.get());
  }

  public static SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory create(
      SelectRecipientsFragment.SelectRecipientsModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    return new SelectRecipientsFragment_SelectRecipientsModule_ProvideSelectRecipientsPresenterFactory(module, recipientsRepositoryProvider, messageBuilderProvider);
  }

  public static SelectRecipientsPresenter proxyProvideSelectRecipientsPresenter(
      SelectRecipientsFragment.SelectRecipientsModule instance,
      RecipientsRepository recipientsRepository, NewMessageBuilder newMessageBuilder) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so consumers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideSelectRecipientsPresenter(recipientsRepository, newMessageBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
