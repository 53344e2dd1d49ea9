/*
 * Dagger factory for ForgotPasswordModule's presenter binding. get() takes an AccountModel from
 * its provider and hands it to the module's provide method, returning the presenter it builds. The
 * static create, provideInstance and proxy methods allow building with or without a factory
 * instance, and the proxy replaces a null result with an exception that has a fixed message.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.ForgotPasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory
    implements Factory<ForgotPasswordPresenter> {
  private final ForgotPasswordActivity.ForgotPasswordModule module;

  /**
   * Resolved again on each get(), so each call asks the provider for a fresh AccountModel request.
   */
  private final Provider<AccountModel> accountModelProvider;

  public ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(
      ForgotPasswordActivity.ForgotPasswordModule module,
      Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return provideInstance(module, accountModelProvider);
  }

  public static ForgotPasswordPresenter provideInstance(
      ForgotPasswordActivity.ForgotPasswordModule module,
      Provider<AccountModel> accountModelProvider) {
    return proxyProvideForgotPasswordPresenter(module, accountModelProvider.get());
  }

  public static ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory create(
      ForgotPasswordActivity.ForgotPasswordModule module,
      Provider<AccountModel> accountModelProvider) {
    return new ForgotPasswordActivity_ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(
        module, accountModelProvider);
  }

  public static ForgotPasswordPresenter proxyProvideForgotPasswordPresenter(
      ForgotPasswordActivity.ForgotPasswordModule instance, AccountModel accountModel) {
    // A null from the module's method throws a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideForgotPasswordPresenter(accountModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
