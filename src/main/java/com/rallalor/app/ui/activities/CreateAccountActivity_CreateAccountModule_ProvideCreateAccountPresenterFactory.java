/*
 * Dagger factory for CreateAccountModule's presenter binding. get() takes an AccountModel from its
 * provider and passes it to the module's provide method, returning whatever that method builds.
 * The static create, provideInstance and proxy methods let the same presenter be built with or
 * without a factory instance, and the proxy turns a null result into an exception with a fixed
 * message.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.CreateAccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory
    implements Factory<CreateAccountPresenter> {
  private final CreateAccountActivity.CreateAccountModule module;

  /**
   * Read on each get(), so every call asks the provider for an AccountModel again.
   */
  private final Provider<AccountModel> accountModelProvider;

  public CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory(
      CreateAccountActivity.CreateAccountModule module,
      Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public CreateAccountPresenter get() {
    return provideInstance(module, accountModelProvider);
  }

  public static CreateAccountPresenter provideInstance(
      CreateAccountActivity.CreateAccountModule module,
      Provider<AccountModel> accountModelProvider) {
    // The provider is resolved here, at call time, not when the factory is created.
    return proxyProvideCreateAccountPresenter(module, accountModelProvider.get());
  }

  public static CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory create(
      CreateAccountActivity.CreateAccountModule module,
      Provider<AccountModel> accountModelProvider) {
    return new CreateAccountActivity_CreateAccountModule_ProvideCreateAccountPresenterFactory(
        module, accountModelProvider);
  }

  public static CreateAccountPresenter proxyProvideCreateAccountPresenter(
      CreateAccountActivity.CreateAccountModule instance, AccountModel accountModel) {
    // A null from the module's method throws a NullPointerException carrying this message instead
    // of returning null.
    return Preconditions.checkNotNull(
        instance.provideCreateAccountPresenter(accountModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
