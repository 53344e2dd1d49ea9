/*
 * Fills the presenter field of a NewRecipientFragment. The constructor and create only store the
 * provider. Each injectMembers call takes a presenter from it and hands it to injectMPresenter,
 * which writes the package-visible mPresenter field directly.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.NewRecipientPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewRecipientFragment_MembersInjector
    implements MembersInjector<NewRecipientFragment> {
  private final Provider<NewRecipientPresenter> mPresenterProvider;

  public NewRecipientFragment_MembersInjector(Provider<NewRecipientPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewRecipientFragment> create(
      Provider<NewRecipientPresenter> mPresenterProvider) {
    return new NewRecipientFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewRecipientFragment instance) {
    // The provider is asked again on every call, so each injected fragment gets whatever instance
    // the provider returns at that moment.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      NewRecipientFragment instance, NewRecipientPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
