/*
 * Supplies SelectTrusteesPresenter instances for dependency injection by delegating to
 * SelectTrusteesModule. get() asks the TrusteesRepository, MessagesRepository and
 * NewMessageBuilder providers for one value each and hands them, with the module, to
 * provideSelectTrusteesPresenter, which constructs the presenter. The static create,
 * provideInstance and proxy methods expose the same steps without needing a factory instance, and
 * a null from the module is turned into an exception.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.presenters.SelectTrusteesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory implements Factory<SelectTrusteesPresenter> {
  /**
   * Module whose provides method builds the presenter.
   */
  private final SelectTrusteesFragment.SelectTrusteesModule module;

  private final Provider<TrusteesRepository> trusteesRepositoryProvider;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<NewMessageBuilder> messageBuilderProvider;

  public SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory(
      SelectTrusteesFragment.SelectTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    this.module = module;
    this.trusteesRepositoryProvider = trusteesRepositoryProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.messageBuilderProvider = messageBuilderProvider;
  }

  @Override
  public SelectTrusteesPresenter get() {
    // Nothing is cached here: each call reads all three providers again and runs the module
    // method, which constructs a new presenter every time.
    return provideInstance(module, trusteesRepositoryProvider, messagesRepositoryProvider, messageBuilderProvider);
  }

  public static SelectTrusteesPresenter provideInstance(
      SelectTrusteesFragment.SelectTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    // The values must be passed in the module method's parameter order: trustees repository,
    // messages repository, then builder.
    return proxyProvideSelectTrusteesPresenter(module, trusteesRepositoryProvider.get(), messagesRepositoryProvider.get(), messageBuilderProvider.get());
  }

  public static SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory create(
      SelectTrusteesFragment.SelectTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    return new SelectTrusteesFragment_SelectTrusteesModule_ProvideSelectTrusteesPresenterFactory(module, trusteesRepositoryProvider, messagesRepositoryProvider, messageBuilderProvider);
  }

  public static SelectTrusteesPresenter proxyProvideSelectTrusteesPresenter(
      SelectTrusteesFragment.SelectTrusteesModule instance,
      TrusteesRepository trusteesRepository, MessagesRepository messagesRepository,
      NewMessageBuilder newMessageBuilder) {
    // checkNotNull throws a NullPointerException with this message if the module returns null; the
    // module method shown always returns a newly constructed presenter, so this check does not
    // fire for it.
    return Preconditions.checkNotNull(instance.provideSelectTrusteesPresenter(trusteesRepository, messagesRepository, newMessageBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
