/*
 * Makes NewTrusteePresenter instances by calling NewTrusteeModule.provideNewTrusteePresenter with
 * a repository from a Provider. get passes work to the static provideInstance, which fetches the
 * repository and hands it to proxyProvideNewTrusteePresenter. That proxy calls the module method
 * and throws if it returns null. The static methods let a caller build a presenter without keeping
 * a factory object.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.presenters.NewTrusteePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory
    implements Factory<NewTrusteePresenter> {
  private final NewTrusteeFragment.NewTrusteeModule module;

  private final Provider<TrusteesRepository> trusteesRepositoryProvider;

  public NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory(
      NewTrusteeFragment.NewTrusteeModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    this.module = module;
    this.trusteesRepositoryProvider = trusteesRepositoryProvider;
  }

  @Override
  public NewTrusteePresenter get() {
    return provideInstance(module, trusteesRepositoryProvider);
  }

  public static NewTrusteePresenter provideInstance(
      NewTrusteeFragment.NewTrusteeModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    // The repository Provider is asked on every call, so whether presenters share a repository
    // depends on that Provider, not on this class.
    return proxyProvideNewTrusteePresenter(module, trusteesRepositoryProvider.get());
  }

  public static NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory create(
      NewTrusteeFragment.NewTrusteeModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    return new NewTrusteeFragment_NewTrusteeModule_ProvideNewTrusteePresenterFactory(module, trusteesRepositoryProvider);
  }

  /** Proxies {@link NewTrusteeFragment.NewTrusteeModule#provideNewTrusteePresenter} */
  public static NewTrusteePresenter proxyProvideNewTrusteePresenter(
      NewTrusteeFragment.NewTrusteeModule instance, TrusteesRepository trusteesRepository) {
    // Preconditions.checkNotNull throws a NullPointerException with the message shown if the
    // module returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.provideNewTrusteePresenter(trusteesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
