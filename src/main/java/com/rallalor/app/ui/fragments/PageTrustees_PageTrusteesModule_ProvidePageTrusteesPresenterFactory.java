/*
 * Supplies a PageTrusteesPresenter to Dagger by asking a PageTrustees.PageTrusteesModule to build
 * one from a TrusteesRepository. get() fetches the repository from its provider at call time and
 * passes it through provideInstance to proxyProvidePageTrusteesPresenter, which calls the module.
 * A null result from the module becomes a NullPointerException with the message shown. Each get()
 * asks the module again, so whether presenters are shared is decided by the module, not here.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.presenters.PageTrusteesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory implements Factory<PageTrusteesPresenter> {
  /**
   * Module instance held for the factory's whole life; every presenter comes from its
   * providePageTrusteesPresenter.
   */
  private final PageTrustees.PageTrusteesModule module;

  private final Provider<TrusteesRepository> trusteesRepositoryProvider;

  public PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory(
      PageTrustees.PageTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    this.module = module;
    this.trusteesRepositoryProvider = trusteesRepositoryProvider;
  }

  @Override
  public PageTrusteesPresenter get() {
    return provideInstance(module, trusteesRepositoryProvider);
  }

  public static PageTrusteesPresenter provideInstance(
      PageTrustees.PageTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    // The repository is resolved here, once per call, rather than when the factory is created.
    return proxyProvidePageTrusteesPresenter(module, trusteesRepositoryProvider.get());
  }

  /**
   * Static creation route that gives the same result as calling the constructor directly.
   */
  public static PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory create(
      PageTrustees.PageTrusteesModule module,
      Provider<TrusteesRepository> trusteesRepositoryProvider) {
    return new PageTrustees_PageTrusteesModule_ProvidePageTrusteesPresenterFactory(
        module, trusteesRepositoryProvider);
  }

  public static PageTrusteesPresenter proxyProvidePageTrusteesPresenter(
      PageTrustees.PageTrusteesModule instance, TrusteesRepository trusteesRepository) {
    return Preconditions.checkNotNull(
        instance.providePageTrusteesPresenter(trusteesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
