/*
 * Supplies TimelinePresenter instances for the timeline module. get resolves an AccountModel from
 * its provider on every call and passes it to TimelineModule.provideTimelinePresenter, so each
 * call returns whatever that method builds, a new presenter here. The static methods let callers
 * create the factory or a presenter without holding a factory instance.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.TimelinePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory implements Factory<TimelinePresenter> {
  private final TimelineFragment.TimelineModule module;

  private final Provider<AccountModel> accountModelProvider;

  public TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory(TimelineFragment.TimelineModule module, Provider<AccountModel> accountModelProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public TimelinePresenter get() {
    return provideInstance(module, accountModelProvider);
  }

  public static TimelinePresenter provideInstance(TimelineFragment.TimelineModule module, Provider<AccountModel> accountModelProvider) {
    // The account model is fetched from its provider on each call, not cached in the factory.
    return proxyProvideTimelinePresenter(module, accountModelProvider.get());
  }

  public static TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory create(TimelineFragment.TimelineModule module, Provider<AccountModel> accountModelProvider) {
    return new TimelineFragment_TimelineModule_ProvideTimelinePresenterFactory(module, accountModelProvider);
  }

  public static TimelinePresenter proxyProvideTimelinePresenter(TimelineFragment.TimelineModule instance, AccountModel accountModel) {
    // A null from the module method fails here with this message instead of reaching the fragment.
    return Preconditions.checkNotNull(instance.provideTimelinePresenter(accountModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
