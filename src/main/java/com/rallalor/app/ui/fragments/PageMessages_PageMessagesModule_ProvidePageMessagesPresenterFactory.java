/*
 * Makes PageMessagesPresenter instances by calling PageMessagesModule.providePageMessagesPresenter
 * with a repository from a Provider. get passes work to the static provideInstance, which fetches
 * the repository and hands it to proxyProvidePageMessagesPresenter. That proxy calls the module
 * method and throws if it returns null. The static methods let a caller build a presenter without
 * a factory object.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.presenters.PageMessagesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory
    implements Factory<PageMessagesPresenter> {
  private final PageMessages.PageMessagesModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  public PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory(
      PageMessages.PageMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public PageMessagesPresenter get() {
    return provideInstance(module, messagesRepositoryProvider);
  }

  public static PageMessagesPresenter provideInstance(
      PageMessages.PageMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    // The repository Provider is asked on every call, so whether presenters share a repository
    // depends on that Provider, not on this class.
    return proxyProvidePageMessagesPresenter(module, messagesRepositoryProvider.get());
  }

  public static PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory create(
      PageMessages.PageMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    return new PageMessages_PageMessagesModule_ProvidePageMessagesPresenterFactory(module, messagesRepositoryProvider);
  }

  /** Proxies {@link PageMessages.PageMessagesModule#providePageMessagesPresenter} */
  public static PageMessagesPresenter proxyProvidePageMessagesPresenter(
      PageMessages.PageMessagesModule instance, MessagesRepository messagesRepository) {
    // Preconditions.checkNotNull throws a NullPointerException with the message shown if the
    // module returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.providePageMessagesPresenter(messagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
