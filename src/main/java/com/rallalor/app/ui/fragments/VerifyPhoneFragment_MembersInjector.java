/*
 * Sets VerifyPhoneFragment's mPresenter from a provider. Each injectMembers call asks the provider
 * for one presenter and assigns it. The static helpers let the field be set, or the injector
 * created, without a separate instance.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.VerifyPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyPhoneFragment_MembersInjector implements MembersInjector<VerifyPhoneFragment> {
  private final Provider<VerifyPhonePresenter> mPresenterProvider;

  public VerifyPhoneFragment_MembersInjector(
      Provider<VerifyPhonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyPhoneFragment> create(
      Provider<VerifyPhonePresenter> mPresenterProvider) {
    return new VerifyPhoneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyPhoneFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why the fragment's mPresenter must be reachable from this
   * package rather than private.
   */
  public static void injectMPresenter(VerifyPhoneFragment instance, VerifyPhonePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
