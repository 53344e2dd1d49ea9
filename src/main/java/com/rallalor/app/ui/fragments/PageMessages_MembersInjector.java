/*
 * Fills PageMessages' @Inject presenter field. The constructor and create only store the Provider.
 * Each injectMembers call gets a presenter from the Provider and writes it through
 * injectMPresenter. That method sets the field directly, so the field can't be private.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.PageMessagesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageMessages_MembersInjector implements MembersInjector<PageMessages> {
  private final Provider<PageMessagesPresenter> mPresenterProvider;

  public PageMessages_MembersInjector(Provider<PageMessagesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PageMessages> create(
      Provider<PageMessagesPresenter> mPresenterProvider) {
    return new PageMessages_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PageMessages instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PageMessages instance,
      PageMessagesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
