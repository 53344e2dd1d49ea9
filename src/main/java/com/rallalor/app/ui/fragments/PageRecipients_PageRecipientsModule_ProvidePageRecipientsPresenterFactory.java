/*
 * Supplies PageRecipientsPresenter to the injection graph by calling the module's provide method
 * with a repository from the given provider. get delegates to provideInstance, which fetches the
 * repository and passes it through proxyProvidePageRecipientsPresenter. There, a null result from
 * the module is rejected with a NullPointerException carrying the message shown. Each get returns
 * whatever the module returns, which in the shown module is a new presenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.presenters.PageRecipientsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory implements Factory<PageRecipientsPresenter> {
  private final PageRecipients.PageRecipientsModule module;

  private final Provider<RecipientsRepository> recipientsRepositoryProvider;

  public PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory(PageRecipients.PageRecipientsModule module, Provider<RecipientsRepository> recipientsRepositoryProvider) {
    this.module = module;
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
  }

  @Override
  public PageRecipientsPresenter get() {
    return provideInstance(module, recipientsRepositoryProvider);
  }

  public static PageRecipientsPresenter provideInstance(PageRecipients.PageRecipientsModule module, Provider<RecipientsRepository> recipientsRepositoryProvider) {
    // The repository is fetched from its provider on each call and not cached in this factory.
    return proxyProvidePageRecipientsPresenter(module, recipientsRepositoryProvider.get());
  }

  public static PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory create(PageRecipients.PageRecipientsModule module, Provider<RecipientsRepository> recipientsRepositoryProvider) {
    return new PageRecipients_PageRecipientsModule_ProvidePageRecipientsPresenterFactory(module, recipientsRepositoryProvider);
  }

  public static PageRecipientsPresenter proxyProvidePageRecipientsPresenter(PageRecipients.PageRecipientsModule instance, RecipientsRepository recipientsRepository) {
    // The module's return value is checked because the provide method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providePageRecipientsPresenter(recipientsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
