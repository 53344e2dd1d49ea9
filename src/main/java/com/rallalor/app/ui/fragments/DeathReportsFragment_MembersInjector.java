/*
 * Fills DeathReportsFragment's presenter field: injectMembers takes one presenter from the
 * provider on each call and writes it through injectMPresenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.DeathReportsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeathReportsFragment_MembersInjector implements MembersInjector<DeathReportsFragment> {
  private final Provider<DeathReportsPresenter> mPresenterProvider;

  public DeathReportsFragment_MembersInjector(Provider<DeathReportsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeathReportsFragment> create(
      Provider<DeathReportsPresenter> mPresenterProvider) {
    return new DeathReportsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeathReportsFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(DeathReportsFragment instance,
      DeathReportsPresenter mPresenter) {
    // The direct assignment compiles only because mPresenter is package-private and this class is
    // in the same package; making the field private would break it.
    instance.mPresenter = mPresenter;
  }
}
