/*
 * Sets a SelectTrusteesDialog's trusteesModel field from a Provider: create wraps the provider,
 * and injectMembers fetches a value and passes it to the static setter.
 */
package com.rallalor.app.ui.dialog;

import com.rallalor.app.models.TrusteesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTrusteesDialog_MembersInjector implements MembersInjector<SelectTrusteesDialog> {
  private final Provider<TrusteesRepository> trusteesModelProvider;

  public SelectTrusteesDialog_MembersInjector(Provider<TrusteesRepository> trusteesModelProvider) {
    this.trusteesModelProvider = trusteesModelProvider;
  }

  public static MembersInjector<SelectTrusteesDialog> create(
      Provider<TrusteesRepository> trusteesModelProvider) {
    return new SelectTrusteesDialog_MembersInjector(trusteesModelProvider);
  }

  @Override
  public void injectMembers(SelectTrusteesDialog instance) {
    // The provider is asked on every call, so whether instances repeat depends on the binding.
    injectTrusteesModel(instance, trusteesModelProvider.get());
  }

  public static void injectTrusteesModel(SelectTrusteesDialog instance,
      TrusteesRepository trusteesModel) {
    // Direct assignment needs the field to be non-private and this class to share its package.
    instance.trusteesModel = trusteesModel;
  }
}
