/*
 * Puts a RecipientsRepository into a SelectRecipientsDialog's recipientsRepository field: create
 * wraps a Provider, and injectMembers asks it for a value and hands that to the static setter.
 */
package com.rallalor.app.ui.dialog;

import com.rallalor.app.models.RecipientsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRecipientsDialog_MembersInjector implements MembersInjector<SelectRecipientsDialog> {
  private final Provider<RecipientsRepository> recipientsRepositoryProvider;

  public SelectRecipientsDialog_MembersInjector(
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
  }

  public static MembersInjector<SelectRecipientsDialog> create(
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    return new SelectRecipientsDialog_MembersInjector(recipientsRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectRecipientsDialog instance) {
    // Asks the provider on every call; whether each call gets the same repository depends on how
    // it is bound.
    injectRecipientsRepository(instance, recipientsRepositoryProvider.get());
  }

  public static void injectRecipientsRepository(SelectRecipientsDialog instance,
      RecipientsRepository recipientsRepository) {
    // Writes the field directly, which needs the field to be non-private and this class to share
    // its package.
    instance.recipientsRepository = recipientsRepository;
  }
}
