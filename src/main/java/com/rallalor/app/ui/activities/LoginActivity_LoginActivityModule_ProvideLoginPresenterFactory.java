/*
 * Builds a LoginPresenter for Dagger by calling LoginActivityModule.provideLoginPresenter with an
 * AccountModel taken from its provider. get() goes through the static provideInstance, which
 * resolves the provider, and then through proxyProvideLoginPresenter, which makes the module call.
 * create() only wraps the two inputs in a new factory.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginActivity.LoginActivityModule module;

  private final Provider<AccountModel> accountModelProvider;

  public LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory(
      LoginActivity.LoginActivityModule module, Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(module, accountModelProvider);
  }

  public static LoginPresenter provideInstance(
      LoginActivity.LoginActivityModule module,
      Provider<AccountModel> accountModelProvider) {
    // The provider is asked again on every get(), so whether each presenter gets the same
    // AccountModel depends on how that provider is scoped.
    return proxyProvideLoginPresenter(module, accountModelProvider.get());
  }

  public static LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory create(
      LoginActivity.LoginActivityModule module, Provider<AccountModel> accountModelProvider) {
    return new LoginActivity_LoginActivityModule_ProvideLoginPresenterFactory(
        module, accountModelProvider);
  }

  public static LoginPresenter proxyProvideLoginPresenter(
      LoginActivity.LoginActivityModule instance, AccountModel accountModel) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(
        instance.provideLoginPresenter(accountModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
