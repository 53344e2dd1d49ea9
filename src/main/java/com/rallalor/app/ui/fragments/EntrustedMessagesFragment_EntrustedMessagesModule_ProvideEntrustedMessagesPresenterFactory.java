/*
 * Builds the entrusted-messages presenter for injection. get() pulls a MessagesRepository from its
 * provider and passes it to the module's provideEntrustedMessagesPresenter, and a null result is
 * rejected. The static create builds the factory, while provideInstance and
 * proxyProvideEntrustedMessagesPresenter let callers skip the factory instance or the provider.
 * Nothing is cached here, so each get() asks the module again.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.presenters.EntrustedMessagesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory
    implements Factory<EntrustedMessagesPresenter> {
  private final EntrustedMessagesFragment.EntrustedMessagesModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  public EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory(
      EntrustedMessagesFragment.EntrustedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public EntrustedMessagesPresenter get() {
    return provideInstance(module, messagesRepositoryProvider);
  }

  public static EntrustedMessagesPresenter provideInstance(
      EntrustedMessagesFragment.EntrustedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    // The repository provider is read here, once per presenter request, not when the factory is
    // built.
    return proxyProvideEntrustedMessagesPresenter(module, messagesRepositoryProvider.get());
  }

  public static EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory create(
      EntrustedMessagesFragment.EntrustedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    return new EntrustedMessagesFragment_EntrustedMessagesModule_ProvideEntrustedMessagesPresenterFactory(
        module, messagesRepositoryProvider);
  }

  public static EntrustedMessagesPresenter proxyProvideEntrustedMessagesPresenter(
      EntrustedMessagesFragment.EntrustedMessagesModule instance,
      MessagesRepository messagesRepository) {
    // A null from the module method throws a NullPointerException with this message, so it never
    // reaches the fragment.
    return Preconditions.checkNotNull(
        instance.provideEntrustedMessagesPresenter(messagesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
