/*
 * Sets a NewMessageFragment's mPresenter field. injectMembers gets a presenter from the provider
 * on each call and passes it to the static injectMPresenter, which assigns the field directly.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.NewMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMessageFragment_MembersInjector implements MembersInjector<NewMessageFragment> {
  private final Provider<NewMessagePresenter> mPresenterProvider;

  public NewMessageFragment_MembersInjector(Provider<NewMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewMessageFragment> create(
      Provider<NewMessagePresenter> mPresenterProvider) {
    return new NewMessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewMessageFragment instance) {
    // Whether each call yields a new presenter depends on the provider; the factory below builds a
    // new one each time.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(NewMessageFragment instance,
      NewMessagePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
