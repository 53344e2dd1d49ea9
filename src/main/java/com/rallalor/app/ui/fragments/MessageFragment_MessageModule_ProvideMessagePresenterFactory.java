/*
 * Builds a MessagePresenter by taking a MessagesRepository and a SettingsStorage from their
 * providers and handing both to the fragment module's provideMessagePresenter method. get()
 * delegates to the static provideInstance, which looks up both providers again on every call, so
 * this class caches no presenter of its own. create() is the factory's construction path, and
 * proxyProvideMessagePresenter turns a null module result into an error.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.MessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageFragment_MessageModule_ProvideMessagePresenterFactory
    implements Factory<MessagePresenter> {
  /**
   * Module instance whose provideMessagePresenter does the real construction; kept for the
   * factory's whole lifetime.
   */
  private final MessageFragment.MessageModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public MessageFragment_MessageModule_ProvideMessagePresenterFactory(
      MessageFragment.MessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public MessagePresenter get() {
    return provideInstance(module, messagesRepositoryProvider, settingsStorageProvider);
  }

  public static MessagePresenter provideInstance(
      MessageFragment.MessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // Providers are resolved in argument order, repository first and then settings, and both are
    // resolved again on each call.
    return proxyProvideMessagePresenter(
        module, messagesRepositoryProvider.get(), settingsStorageProvider.get());
  }

  public static MessageFragment_MessageModule_ProvideMessagePresenterFactory create(
      MessageFragment.MessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new MessageFragment_MessageModule_ProvideMessagePresenterFactory(
        module, messagesRepositoryProvider, settingsStorageProvider);
  }

  public static MessagePresenter proxyProvideMessagePresenter(
      MessageFragment.MessageModule instance,
      MessagesRepository messagesRepository,
      SettingsStorage settingsStorage) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module returns
    // null, so null never reaches the caller.
    return Preconditions.checkNotNull(
        instance.provideMessagePresenter(messagesRepository, settingsStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
