/*
 * Supplies WriteMessagePresenter instances to Dagger. get resolves a MessagesRepository and a
 * NewMessageBuilder from their providers and passes both to
 * WriteMessageModule.providesWriteMessagePresenter, which builds a new presenter on each call.
 * create builds the factory from the module and the two providers, and provideInstance does the
 * same work statically. Every path goes through proxyProvidesWriteMessagePresenter, which throws
 * if the module returns null.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.presenters.WriteMessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory implements Factory<WriteMessagePresenter> {
  private final WriteMessageFragment.WriteMessageModule module;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<NewMessageBuilder> messageBuilderProvider;

  public WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory(
      WriteMessageFragment.WriteMessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    this.module = module;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.messageBuilderProvider = messageBuilderProvider;
  }

  @Override
  public WriteMessagePresenter get() {
    return provideInstance(module, messagesRepositoryProvider, messageBuilderProvider);
  }

  public static WriteMessagePresenter provideInstance(
      WriteMessageFragment.WriteMessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    // Both providers are queried on every call, the repository first, so the scoping of those
    // bindings decides whether presenters share a NewMessageBuilder.
    return proxyProvidesWriteMessagePresenter(module, messagesRepositoryProvider.get(), messageBuilderProvider.get());
  }

  public static WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory create(
      WriteMessageFragment.WriteMessageModule module,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<NewMessageBuilder> messageBuilderProvider) {
    return new WriteMessageFragment_WriteMessageModule_ProvidesWriteMessagePresenterFactory(module, messagesRepositoryProvider, messageBuilderProvider);
  }

  public static WriteMessagePresenter proxyProvidesWriteMessagePresenter(
      WriteMessageFragment.WriteMessageModule instance, MessagesRepository messagesRepository,
      NewMessageBuilder newMessageBuilder) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesWriteMessagePresenter(messagesRepository, newMessageBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
