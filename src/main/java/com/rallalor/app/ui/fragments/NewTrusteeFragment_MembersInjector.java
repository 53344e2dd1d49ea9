/*
 * Fills NewTrusteeFragment's @Inject presenter field. The constructor and create only store the
 * Provider. Each injectMembers call asks the Provider for a presenter and writes it through
 * injectMPresenter. That method sets the field directly, so the field can't be private.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.NewTrusteePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewTrusteeFragment_MembersInjector implements MembersInjector<NewTrusteeFragment> {
  private final Provider<NewTrusteePresenter> mPresenterProvider;

  public NewTrusteeFragment_MembersInjector(Provider<NewTrusteePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewTrusteeFragment> create(
      Provider<NewTrusteePresenter> mPresenterProvider) {
    return new NewTrusteeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewTrusteeFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(NewTrusteeFragment instance, NewTrusteePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
