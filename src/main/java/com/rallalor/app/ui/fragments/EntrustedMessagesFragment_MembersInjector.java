/*
 * Fills the presenter field of an EntrustedMessagesFragment. injectMembers takes a fresh value
 * from the provider on each call and writes it through the static injectMPresenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.EntrustedMessagesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntrustedMessagesFragment_MembersInjector implements MembersInjector<EntrustedMessagesFragment> {
  private final Provider<EntrustedMessagesPresenter> mPresenterProvider;

  public EntrustedMessagesFragment_MembersInjector(Provider<EntrustedMessagesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EntrustedMessagesFragment> create(Provider<EntrustedMessagesPresenter> mPresenterProvider) {
    return new EntrustedMessagesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EntrustedMessagesFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(EntrustedMessagesFragment instance, EntrustedMessagesPresenter mPresenter) {
    // This is a direct field write, so mPresenter must stay non-final and visible to this package.
    instance.mPresenter = mPresenter;
  }
}
