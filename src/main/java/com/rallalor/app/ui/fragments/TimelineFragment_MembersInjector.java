/*
 * Sets TimelineFragment's mPresenter from a provider. Each injectMembers call asks the provider
 * for one presenter, so whether instances are shared depends on that provider.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.ui.presenters.TimelinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
  private final Provider<TimelinePresenter> mPresenterProvider;

  public TimelineFragment_MembersInjector(Provider<TimelinePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TimelineFragment> create(
      Provider<TimelinePresenter> mPresenterProvider) {
    return new TimelineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TimelineFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which requires mPresenter to be visible from this package rather
   * than private.
   */
  public static void injectMPresenter(TimelineFragment instance, TimelinePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
