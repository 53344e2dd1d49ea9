/*
 * Sets the @Inject presenter field of a PageRecipients instance. injectMembers takes a presenter
 * from the stored provider and assigns it directly to the package-visible field, which is why that
 * field is not private.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.PageRecipientsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageRecipients_MembersInjector implements MembersInjector<PageRecipients> {
  private final Provider<PageRecipientsPresenter> mPresenterProvider;

  public PageRecipients_MembersInjector(Provider<PageRecipientsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PageRecipients> create(Provider<PageRecipientsPresenter> mPresenterProvider) {
    return new PageRecipients_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PageRecipients instance) {
    // A presenter is requested from the provider on every injection; whether it is new depends on
    // the provider, and the shown module builds a new one.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PageRecipients instance,
      PageRecipientsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
