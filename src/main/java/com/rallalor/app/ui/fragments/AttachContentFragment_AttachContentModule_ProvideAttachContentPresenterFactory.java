/*
 * Builds an AttachContentPresenter on each get() by pulling a Handler, a NewMessageBuilder and a
 * SettingsStorage from their providers and passing them to
 * AttachContentModule.provideAttachContentPresenter. create wraps a module instance and the three
 * providers. The static provideInstance and proxyProvideAttachContentPresenter do the same work
 * without a factory instance.
 */
package com.rallalor.app.ui.fragments;

import android.os.Handler;

import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.AttachContentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory implements Factory<AttachContentPresenter> {
  private final AttachContentFragment.AttachContentModule module;
  private final Provider<Handler> handlerProvider;
  private final Provider<NewMessageBuilder> messageBuilderProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory(
      AttachContentFragment.AttachContentModule module,
      Provider<Handler> handlerProvider,
      Provider<NewMessageBuilder> messageBuilderProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.messageBuilderProvider = messageBuilderProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public AttachContentPresenter get() {
    // Nothing is kept between calls: each get() asks all three providers again and calls the
    // module method anew.
    return provideInstance(module, handlerProvider, messageBuilderProvider, settingsStorageProvider);
  }

  public static AttachContentPresenter provideInstance(AttachContentFragment.AttachContentModule module,
      Provider<Handler> handlerProvider, Provider<NewMessageBuilder> messageBuilderProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // Providers are resolved in the module method's parameter order: handler, message builder,
    // settings storage.
    return proxyProvideAttachContentPresenter(module, handlerProvider.get(), messageBuilderProvider.get(), settingsStorageProvider.get());
  }

  public static AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory create(
      AttachContentFragment.AttachContentModule module, Provider<Handler> handlerProvider,
      Provider<NewMessageBuilder> messageBuilderProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new AttachContentFragment_AttachContentModule_ProvideAttachContentPresenterFactory(module, handlerProvider, messageBuilderProvider, settingsStorageProvider);
  }

  public static AttachContentPresenter proxyProvideAttachContentPresenter(
      AttachContentFragment.AttachContentModule instance, Handler handler,
      NewMessageBuilder messageBuilder, SettingsStorage settingsStorage) {
    // A null from the module method throws NullPointerException with this message, which enforces
    // the non-@Nullable contract.
    return Preconditions.checkNotNull(instance.provideAttachContentPresenter(handler, messageBuilder, settingsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
