/*
 * Supplies NewRecipientPresenter instances on demand by delegating to
 * NewRecipientModule.provideNewRecipientPresenter. The constructor and create only keep the module
 * and a repository provider. get pulls a repository from that provider on every call and passes
 * it, with the module, through provideInstance to proxyProvideNewRecipientPresenter. That last
 * step calls the module method and refuses a null result. The static methods let the same
 * construction run without a factory instance.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.presenters.NewRecipientPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory
    implements Factory<NewRecipientPresenter> {
  private final NewRecipientFragment.NewRecipientModule module;

  private final Provider<RecipientsRepository> recipientsRepositoryProvider;

  public NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory(
      NewRecipientFragment.NewRecipientModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    this.module = module;
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
  }

  @Override
  public NewRecipientPresenter get() {
    return provideInstance(module, recipientsRepositoryProvider);
  }

  public static NewRecipientPresenter provideInstance(
      NewRecipientFragment.NewRecipientModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    // The repository is fetched here, at presenter creation time, rather than once when the
    // factory is built.
    return proxyProvideNewRecipientPresenter(module, recipientsRepositoryProvider.get());
  }

  public static NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory create(
      NewRecipientFragment.NewRecipientModule module,
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    return new NewRecipientFragment_NewRecipientModule_ProvideNewRecipientPresenterFactory(
        module, recipientsRepositoryProvider);
  }

  public static NewRecipientPresenter proxyProvideNewRecipientPresenter(
      NewRecipientFragment.NewRecipientModule instance,
      RecipientsRepository recipientsRepository) {
    // A null from the module method fails here with the given message, since the provide method is
    // not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideNewRecipientPresenter(recipientsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
