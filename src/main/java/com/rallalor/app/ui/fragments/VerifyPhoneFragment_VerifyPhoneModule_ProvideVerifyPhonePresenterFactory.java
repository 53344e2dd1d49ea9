/*
 * Supplies a VerifyPhonePresenter to Dagger by pulling an AccountModel from its provider on each
 * get and handing it to the module's provideVerifyPhonePresenter method. The static create and
 * provideInstance helpers let callers build the factory, or a presenter, without holding an
 * instance. Every path ends in proxyProvideVerifyPhonePresenter, which rejects a null result.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.VerifyPhonePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory implements Factory<VerifyPhonePresenter> {
  private final VerifyPhoneFragment.VerifyPhoneModule module;

  private final Provider<AccountModel> accountModelProvider;

  public VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory(
      VerifyPhoneFragment.VerifyPhoneModule module,
      Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public VerifyPhonePresenter get() {
    return provideInstance(module, accountModelProvider);
  }

  /**
   * The account model is resolved at call time, so which AccountModel each presenter receives
   * depends on how its provider is scoped.
   */
  public static VerifyPhonePresenter provideInstance(VerifyPhoneFragment.VerifyPhoneModule module,
      Provider<AccountModel> accountModelProvider) {
    return proxyProvideVerifyPhonePresenter(module, accountModelProvider.get());
  }

  public static VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory create(
      VerifyPhoneFragment.VerifyPhoneModule module,
      Provider<AccountModel> accountModelProvider) {
    return new VerifyPhoneFragment_VerifyPhoneModule_ProvideVerifyPhonePresenterFactory(module, accountModelProvider);
  }

  public static VerifyPhonePresenter proxyProvideVerifyPhonePresenter(
      VerifyPhoneFragment.VerifyPhoneModule instance, AccountModel accountModel) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideVerifyPhonePresenter(accountModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
