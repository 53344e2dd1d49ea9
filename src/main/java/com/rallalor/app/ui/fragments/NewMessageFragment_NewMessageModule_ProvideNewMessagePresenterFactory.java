/*
 * Supplies NewMessagePresenter instances for Dagger through
 * NewMessageModule.provideNewMessagePresenter. get takes a NewMessageBuilder from its provider and
 * passes it through provideInstance to proxyProvideNewMessagePresenter, which calls the module
 * method and rejects a null result. Each get call looks up the builder again and creates a new
 * presenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.presenters.NewMessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory
    implements Factory<NewMessagePresenter> {
  private final NewMessageFragment.NewMessageModule module;

  private final Provider<NewMessageBuilder> messageBuilderProvider;

  /**
   * Holds the module and the builder provider; neither is used until get is called.
   */
  public NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory(
      NewMessageFragment.NewMessageModule module, Provider<NewMessageBuilder> messageBuilderProvider) {
    this.module = module;
    this.messageBuilderProvider = messageBuilderProvider;
  }

  @Override
  public NewMessagePresenter get() {
    return provideInstance(module, messageBuilderProvider);
  }

  public static NewMessagePresenter provideInstance(
      NewMessageFragment.NewMessageModule module, Provider<NewMessageBuilder> messageBuilderProvider) {
    return proxyProvideNewMessagePresenter(module, messageBuilderProvider.get());
  }

  public static NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory create(
      NewMessageFragment.NewMessageModule module, Provider<NewMessageBuilder> messageBuilderProvider) {
    return new NewMessageFragment_NewMessageModule_ProvideNewMessagePresenterFactory(
        module, messageBuilderProvider);
  }

  public static NewMessagePresenter proxyProvideNewMessagePresenter(
      NewMessageFragment.NewMessageModule instance, NewMessageBuilder messageBuilder) {
    // The provides method is not marked nullable, so a null presenter causes checkNotNull to throw
    // with this message.
    return Preconditions.checkNotNull(
        instance.provideNewMessagePresenter(messageBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
