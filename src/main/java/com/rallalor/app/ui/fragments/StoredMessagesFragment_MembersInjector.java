/*
 * Fills StoredMessagesFragment.mPresenter from a provider. injectMembers takes one presenter from
 * the provider and passes it to injectMPresenter, which writes the fragment's package-visible
 * field directly.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.MyMessagesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoredMessagesFragment_MembersInjector implements MembersInjector<StoredMessagesFragment> {
  private final Provider<MyMessagesPresenter> mPresenterProvider;

  public StoredMessagesFragment_MembersInjector(Provider<MyMessagesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StoredMessagesFragment> create(
      Provider<MyMessagesPresenter> mPresenterProvider) {
    return new StoredMessagesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StoredMessagesFragment instance) {
    // Each call asks the provider again; whether the presenter is new depends on the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(StoredMessagesFragment instance,
      MyMessagesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
