/*
 * Fills MainActivity's injected fields: injectMembers takes one ViewModifier and one MainPresenter
 * from their providers and assigns them straight to the activity, the modifier first. The static
 * inject methods do the same assignments with values already in hand. They write the fields
 * directly from another class, so those fields cannot be private.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.ui.other.ViewModifier;
import com.rallalor.app.ui.presenters.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<MainPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<ViewModifier> viewModifierProvider, Provider<MainPresenter> mPresenterProvider) {
    this.viewModifierProvider = viewModifierProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModifier> viewModifierProvider, Provider<MainPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(viewModifierProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call resolves both providers again, so injecting the same activity twice replaces both
    // fields.
    injectViewModifier(instance, viewModifierProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectViewModifier(MainActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectMPresenter(MainActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
