/*
 * Fills LoginActivity's injected presenter field: injectMembers takes a presenter from the
 * provider on each call, and the static injectMPresenter writes a given one straight into the
 * field.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.ui.presenters.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LoginActivity instance, LoginPresenter mPresenter) {
    // The field must stay non-private for this direct write to compile.
    instance.mPresenter = mPresenter;
  }
}
