/*
 * Dagger members injector that fills the presenter field of AttachContentFragment. injectMembers
 * takes a presenter from the held provider and passes it to the static setter, which can also be
 * called on its own with any presenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.AttachContentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachContentFragment_MembersInjector implements MembersInjector<AttachContentFragment> {
  private final Provider<AttachContentPresenter> mPresenterProvider;

  public AttachContentFragment_MembersInjector(Provider<AttachContentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AttachContentFragment> create(
      Provider<AttachContentPresenter> mPresenterProvider) {
    return new AttachContentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AttachContentFragment instance) {
    // get() is called on every injection, so whether each fragment gets a new or a shared
    // presenter depends on how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AttachContentFragment instance,
      AttachContentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
