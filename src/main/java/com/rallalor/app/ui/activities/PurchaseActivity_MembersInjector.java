/*
 * Fills PurchaseActivity's injected presenter field. injectMembers pulls a value from the
 * presenter Provider and assigns it straight to mPresenter through the static helper. This works
 * because both classes share a package and the field is package-private.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.ui.presenters.PurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<PurchasePresenter> mPresenterProvider;

  public PurchaseActivity_MembersInjector(Provider<PurchasePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PurchaseActivity> create(Provider<PurchasePresenter> mPresenterProvider) {
    return new PurchaseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PurchaseActivity instance, PurchasePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
