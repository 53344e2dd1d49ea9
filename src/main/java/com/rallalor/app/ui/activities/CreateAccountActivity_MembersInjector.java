/*
 * Fills CreateAccountActivity's injected presenter field. injectMembers asks the provider for a
 * presenter on each call and writes it straight into the field; the static injectMPresenter does
 * the same write with a presenter already in hand.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.ui.presenters.CreateAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivity_MembersInjector implements MembersInjector<CreateAccountActivity> {
  private final Provider<CreateAccountPresenter> mPresenterProvider;

  public CreateAccountActivity_MembersInjector(Provider<CreateAccountPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CreateAccountActivity> create(Provider<CreateAccountPresenter> mPresenterProvider) {
    return new CreateAccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CreateAccountActivity instance, CreateAccountPresenter mPresenter) {
    // The field is package-private, which lets this class in the same package set it without
    // reflection.
    instance.mPresenter = mPresenter;
  }
}
