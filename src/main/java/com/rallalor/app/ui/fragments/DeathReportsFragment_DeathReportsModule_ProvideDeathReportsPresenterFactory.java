/*
 * Supplies DeathReportsPresenter instances to Dagger by calling
 * DeathReportsModule.provideDeathReportsPresenter. get delegates to provideInstance, which pulls a
 * DeathReportsModel from its provider on every call and passes it to
 * proxyProvideDeathReportsPresenter. As a result, each get builds a new presenter. The module and
 * the model provider are fixed when the factory is constructed.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.DeathReportsModel;
import com.rallalor.app.ui.presenters.DeathReportsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory implements Factory<DeathReportsPresenter> {
  private final DeathReportsFragment.DeathReportsModule module;

  private final Provider<DeathReportsModel> deathReportsModelProvider;

  public DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory(
      DeathReportsFragment.DeathReportsModule module,
      Provider<DeathReportsModel> deathReportsModelProvider) {
    this.module = module;
    this.deathReportsModelProvider = deathReportsModelProvider;
  }

  @Override
  public DeathReportsPresenter get() {
    return provideInstance(module, deathReportsModelProvider);
  }

  public static DeathReportsPresenter provideInstance(DeathReportsFragment.DeathReportsModule module,
      Provider<DeathReportsModel> deathReportsModelProvider) {
    return proxyProvideDeathReportsPresenter(module, deathReportsModelProvider.get());
  }

  public static DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory create(
      DeathReportsFragment.DeathReportsModule module,
      Provider<DeathReportsModel> deathReportsModelProvider) {
    return new DeathReportsFragment_DeathReportsModule_ProvideDeathReportsPresenterFactory(module, deathReportsModelProvider);
  }

  public static DeathReportsPresenter proxyProvideDeathReportsPresenter(
      DeathReportsFragment.DeathReportsModule instance, DeathReportsModel deathReportsModel) {
    // If the module method returns null, this throws NullPointerException with the message rather
    // than letting null be injected.
    return Preconditions.checkNotNull(instance.provideDeathReportsPresenter(deathReportsModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
