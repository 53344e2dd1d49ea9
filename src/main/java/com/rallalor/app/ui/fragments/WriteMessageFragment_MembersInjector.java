/*
 * Fills the fragment's mPresenter field when Dagger injects the fragment, taking a value from the
 * presenter provider on each injectMembers call. The static injectMPresenter assigns the field
 * directly, so that field must stay non-private and visible within this package.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.WriteMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteMessageFragment_MembersInjector implements MembersInjector<WriteMessageFragment> {
  private final Provider<WriteMessagePresenter> mPresenterProvider;

  public WriteMessageFragment_MembersInjector(
      Provider<WriteMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WriteMessageFragment> create(
      Provider<WriteMessagePresenter> mPresenterProvider) {
    return new WriteMessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WriteMessageFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(WriteMessageFragment instance,
      WriteMessagePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
