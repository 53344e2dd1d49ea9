/*
 * Supplies MyMessagesPresenter instances through StoredMessagesModule. get() passes the module and
 * repository provider to provideInstance. That method takes one repository from the provider and
 * calls proxyProvideMyMessagesPresenter, which calls the module's provider method and rejects a
 * null result. The static create and proxy methods let callers build the factory or produce a
 * presenter without a factory instance.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.presenters.MyMessagesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory implements Factory<MyMessagesPresenter> {
  private final StoredMessagesFragment.StoredMessagesModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  public StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory(
      StoredMessagesFragment.StoredMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public MyMessagesPresenter get() {
    return provideInstance(module, messagesRepositoryProvider);
  }

  public static MyMessagesPresenter provideInstance(StoredMessagesFragment.StoredMessagesModule module,
      Provider<MessagesRepository> messagesRepositoryProvider) {
    // A repository is fetched from its provider on every call.
    return proxyProvideMyMessagesPresenter(module, messagesRepositoryProvider.get());
  }

  public static StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory create(
      StoredMessagesFragment.StoredMessagesModule module, Provider<MessagesRepository> messagesRepositoryProvider) {
    return new StoredMessagesFragment_StoredMessagesModule_ProvideMyMessagesPresenterFactory(module, messagesRepositoryProvider);
  }

  public static MyMessagesPresenter proxyProvideMyMessagesPresenter(StoredMessagesFragment.StoredMessagesModule instance,
      MessagesRepository messagesRepository) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMyMessagesPresenter(messagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
