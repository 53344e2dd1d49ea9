/*
 * Fills the mPresenter field of a ReceivedMessagesFragment with a presenter taken from its
 * provider. injectMembers gets a value from the provider on each call and passes it to
 * injectMPresenter, which assigns the field directly. For that assignment to work, the field has
 * to stay accessible from this package.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.ReceivedMessagesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivedMessagesFragment_MembersInjector implements MembersInjector<ReceivedMessagesFragment> {
  private final Provider<ReceivedMessagesPresenter> mPresenterProvider;

  public ReceivedMessagesFragment_MembersInjector(
      Provider<ReceivedMessagesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReceivedMessagesFragment> create(
      Provider<ReceivedMessagesPresenter> mPresenterProvider) {
    return new ReceivedMessagesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReceivedMessagesFragment instance) {
    // The provider is queried at injection time, not when the injector is constructed.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ReceivedMessagesFragment instance,
      ReceivedMessagesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
