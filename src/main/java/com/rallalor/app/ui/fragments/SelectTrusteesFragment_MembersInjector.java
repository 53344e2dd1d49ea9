/*
 * Writes a SelectTrusteesPresenter into a SelectTrusteesFragment's mPresenter field: each
 * injectMembers call asks the held provider for a presenter and assigns it through the static
 * helper, which can also be called on its own.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.SelectTrusteesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTrusteesFragment_MembersInjector implements MembersInjector<SelectTrusteesFragment> {
  private final Provider<SelectTrusteesPresenter> mPresenterProvider;

  public SelectTrusteesFragment_MembersInjector(
      Provider<SelectTrusteesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectTrusteesFragment> create(
      Provider<SelectTrusteesPresenter> mPresenterProvider) {
    return new SelectTrusteesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectTrusteesFragment instance) {
    // The provider is asked on every call, so injecting the same fragment again overwrites
    // mPresenter with whatever it returns.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SelectTrusteesFragment instance,
      SelectTrusteesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
