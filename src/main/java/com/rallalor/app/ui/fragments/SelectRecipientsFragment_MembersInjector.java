/*
 * Injects the presenter field of a SelectRecipientsFragment. Each injectMembers call asks the held
 * provider for a presenter and writes it straight into the fragment's mPresenter field through the
 * static helper, which other injection code can also call without an injector instance.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.SelectRecipientsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRecipientsFragment_MembersInjector implements MembersInjector<SelectRecipientsFragment> {
  private final Provider<SelectRecipientsPresenter> mPresenterProvider;

  public SelectRecipientsFragment_MembersInjector(
      Provider<SelectRecipientsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectRecipientsFragment> create(
      Provider<SelectRecipientsPresenter> mPresenterProvider) {
    return new SelectRecipientsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectRecipientsFragment instance) {
    // The provider is asked on every call, so injecting the same fragment again overwrites
    // mPresenter with whatever it returns then.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SelectRecipientsFragment instance,
      SelectRecipientsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
