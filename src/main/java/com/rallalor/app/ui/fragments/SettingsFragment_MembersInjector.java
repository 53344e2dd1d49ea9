/*
 * Fills the fragment's mPresenter field, which works because the field is package-visible;
 * injectMembers takes a fresh value from the provider on each call, while injectMPresenter assigns
 * a given presenter directly.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> mPresenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> mPresenterProvider) {
    return new SettingsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // No null check is made on the provided presenter here.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SettingsFragment instance, SettingsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
