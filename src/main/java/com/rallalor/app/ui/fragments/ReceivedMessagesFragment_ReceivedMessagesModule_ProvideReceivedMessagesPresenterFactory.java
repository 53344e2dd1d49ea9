/*
 * Builds ReceivedMessagesPresenter instances for Dagger by delegating to
 * ReceivedMessagesFragment.ReceivedMessagesModule, whose provide method wraps the given
 * MessagesRepository in a new presenter. get() pulls a repository from its provider on every call
 * and forwards it through provideInstance to proxyProvideReceivedMessagesPresenter. A null from
 * the module becomes a NullPointerException with the message shown, so callers never receive null.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.presenters.ReceivedMessagesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory implements Factory<ReceivedMessagesPresenter> {
  /**
   * Module whose provide method creates each presenter.
   */
  private final ReceivedMessagesFragment.ReceivedMessagesModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  public ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory(
      ReceivedMessagesFragment.ReceivedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public ReceivedMessagesPresenter get() {
    // Each call yields a new presenter, because the module's provide method constructs a new one
    // every time.
    return provideInstance(module, messagesRepositoryProvider);
  }

  public static ReceivedMessagesPresenter provideInstance(
      ReceivedMessagesFragment.ReceivedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    return proxyProvideReceivedMessagesPresenter(module, messagesRepositoryProvider.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory create(
      ReceivedMessagesFragment.ReceivedMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    return new ReceivedMessagesFragment_ReceivedMessagesModule_ProvideReceivedMessagesPresenterFactory(module, messagesRepositoryProvider);
  }

  public static ReceivedMessagesPresenter proxyProvideReceivedMessagesPresenter(
      ReceivedMessagesFragment.ReceivedMessagesModule instance,
      MessagesRepository messagesRepository) {
    return Preconditions.checkNotNull(instance.provideReceivedMessagesPresenter(messagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
