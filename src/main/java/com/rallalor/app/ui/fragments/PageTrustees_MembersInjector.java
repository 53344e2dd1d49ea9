/*
 * Sets the @Inject presenter field of a PageTrustees instance. injectMembers obtains a presenter
 * from the stored provider and writes it straight into the package-visible field; create and the
 * constructor only capture that provider.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.PageTrusteesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageTrustees_MembersInjector implements MembersInjector<PageTrustees> {
  private final Provider<PageTrusteesPresenter> mPresenterProvider;

  public PageTrustees_MembersInjector(Provider<PageTrusteesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PageTrustees> create(Provider<PageTrusteesPresenter> mPresenterProvider) {
    return new PageTrustees_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PageTrustees instance) {
    // The provider is asked for a presenter on every injection; the shown module builds a new one
    // each time.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PageTrustees instance,
      PageTrusteesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
