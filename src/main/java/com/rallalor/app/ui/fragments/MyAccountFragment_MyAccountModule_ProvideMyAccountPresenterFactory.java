/*
 * Supplies MyAccountPresenter instances for injection by calling
 * MyAccountModule.provideMyAccountPresenter. The factory holds the module and one provider for
 * each dependency. get passes them to provideInstance, which resolves each provider and hands the
 * results to proxyProvideMyAccountPresenter; that method calls the module and rejects a null
 * result. Nothing is cached, so each get call brings fresh lookups of all five dependencies and a
 * new presenter.
 */
package com.rallalor.app.ui.fragments;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.MyAccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory implements Factory<MyAccountPresenter> {
  /**
   * Module whose provide method builds the presenter; this factory only collects arguments for it.
   */
  private final MyAccountFragment.MyAccountModule module;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<MessagesRepository>  messagesRepositoryProvider;
  private final Provider<RecipientsRepository> recipientsRepositoryProvider;
  private final Provider<TrusteesRepository> trusteesRepositoryProvider;

  /**
   * Only stores its arguments; no provider is resolved until get is called.
   */
  public MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory(
          MyAccountFragment.MyAccountModule module,
          Provider<AccountModel> accountModelProvider,
          Provider<SettingsStorage> settingsStorageProvider,
          Provider<MessagesRepository> messagesRepositoryProvider,
          Provider<RecipientsRepository> recipientsRepositoryProvider,
          Provider<TrusteesRepository> trusteesRepositoryProvider) {
    this.module = module;
    this.accountModelProvider = accountModelProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
    this.trusteesRepositoryProvider = trusteesRepositoryProvider;
  }

  @Override
  public MyAccountPresenter get() {
    return provideInstance(module, accountModelProvider, settingsStorageProvider,
            messagesRepositoryProvider, recipientsRepositoryProvider, trusteesRepositoryProvider);
  }

  public static MyAccountPresenter provideInstance(MyAccountFragment.MyAccountModule module,
                                                   Provider<AccountModel> accountModelProvider,
                                                   Provider<SettingsStorage> settingsStorageProvider,
                                                   Provider<MessagesRepository> messagesRepositoryProvider,
                                                   Provider<RecipientsRepository> recipientsRepositoryProvider,
                                                   Provider<TrusteesRepository> trusteesRepositoryProvider) {
    // Providers are resolved in parameter order: account model, settings storage, then the
    // messages, recipients and trustees repositories. A provider that throws stops construction
    // before the module method runs.
    return proxyProvideMyAccountPresenter(module, accountModelProvider.get(), settingsStorageProvider.get(),
            messagesRepositoryProvider.get(), recipientsRepositoryProvider.get(), trusteesRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the module and providers in a new factory; like the constructor,
   * it resolves nothing.
   */
  public static MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory create(MyAccountFragment.MyAccountModule module,
                                                                                          Provider<AccountModel> accountModelProvider,
                                                                                          Provider<SettingsStorage> settingsStorageProvider,
                                                                                          Provider<MessagesRepository> messagesRepositoryProvider,
                                                                                          Provider<RecipientsRepository> recipientsRepositoryProvider,
                                                                                          Provider<TrusteesRepository> trusteesRepositoryProvider) {
    return new MyAccountFragment_MyAccountModule_ProvideMyAccountPresenterFactory(module, accountModelProvider, settingsStorageProvider,
            messagesRepositoryProvider, recipientsRepositoryProvider, trusteesRepositoryProvider);
  }

  /**
   * Calls the module method directly with already resolved dependencies, bypassing the providers.
   */
  public static MyAccountPresenter proxyProvideMyAccountPresenter(
          MyAccountFragment.MyAccountModule instance,
          AccountModel accountModel,
          SettingsStorage settingsStorage,
          MessagesRepository messagesRepository,
          RecipientsRepository recipientsRepository,
          TrusteesRepository trusteesRepository) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so get never returns null.
    return Preconditions.checkNotNull(instance.provideMyAccountPresenter(accountModel, settingsStorage,
            messagesRepository, recipientsRepository, trusteesRepository),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
