/*
 * Fills the presenter field of a MessageFragment. injectMembers takes a value from the provider on
 * each call and writes it through injectMPresenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.MessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessagePresenter> mPresenterProvider;

  public MessageFragment_MembersInjector(Provider<MessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<MessagePresenter> mPresenterProvider) {
    return new MessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MessageFragment instance, MessagePresenter mPresenter) {
    // This is a plain field assignment, so mPresenter must stay non-final and package-visible.
    instance.mPresenter = mPresenter;
  }
}
