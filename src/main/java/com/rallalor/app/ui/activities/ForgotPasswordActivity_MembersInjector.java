/*
 * Fills ForgotPasswordActivity's injected presenter field. injectMembers takes one presenter from
 * the provider per call and writes it into the field; the static injectMPresenter performs the
 * same write for a presenter supplied by the caller.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.ui.presenters.ForgotPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ForgotPasswordPresenter> mPresenterProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<ForgotPasswordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<ForgotPasswordPresenter> mPresenterProvider) {
    return new ForgotPasswordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ForgotPasswordActivity instance, ForgotPasswordPresenter mPresenter) {
    // Direct assignment works because the field is package-private and this class shares its
    // package.
    instance.mPresenter = mPresenter;
  }
}
