/*
 * Fills the messageBuilder field of a SelectDeliveryDateFragment from a Provider. injectMembers
 * takes one instance from the provider on each call and passes it to the static
 * injectMessageBuilder, which assigns the package-visible field directly.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.NewMessageBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDeliveryDateFragment_MembersInjector implements MembersInjector<SelectDeliveryDateFragment> {
  private final Provider<NewMessageBuilder> messageBuilderProvider;

  public SelectDeliveryDateFragment_MembersInjector(
      Provider<NewMessageBuilder> messageBuilderProvider) {
    this.messageBuilderProvider = messageBuilderProvider;
  }

  public static MembersInjector<SelectDeliveryDateFragment> create(
      Provider<NewMessageBuilder> messageBuilderProvider) {
    return new SelectDeliveryDateFragment_MembersInjector(messageBuilderProvider);
  }

  @Override
  public void injectMembers(SelectDeliveryDateFragment instance) {
    // get() runs on every injection, so whether fragments share one builder depends on how the
    // provider is scoped.
    injectMessageBuilder(instance, messageBuilderProvider.get());
  }

  public static void injectMessageBuilder(SelectDeliveryDateFragment instance,
      NewMessageBuilder messageBuilder) {
    instance.messageBuilder = messageBuilder;
  }
}
