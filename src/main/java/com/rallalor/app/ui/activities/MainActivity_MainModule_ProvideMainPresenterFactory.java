/*
 * Builds a MainPresenter for Dagger from MainActivity.MainModule and five dependencies: an
 * AccountModel, three repositories and a SettingsStorage. The factory keeps only providers, so
 * nothing is resolved until get() passes them to the static provideInstance. That method resolves
 * each provider in turn and hands the values to proxyProvideMainPresenter, which calls the module
 * and rejects a null result. create() is the static way to build the factory from the same six
 * inputs.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivity_MainModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
    private final MainActivity.MainModule module;

    private final Provider<AccountModel> accountModelProvider;

    private final Provider<MessagesRepository> messagesRepositoryProvider;

    private final Provider<RecipientsRepository> recipientsRepositoryProvider;

    private final Provider<TrusteesRepository> trusteesRepositoryProvider;

    private final Provider<SettingsStorage> settingsStorageProvider;

    /**
     * Only stores references, so building the factory triggers no dependency lookups.
     */
    public MainActivity_MainModule_ProvideMainPresenterFactory(
            MainActivity.MainModule module,
            Provider<AccountModel> accountModelProvider,
            Provider<MessagesRepository> messagesRepositoryProvider,
            Provider<RecipientsRepository> recipientsRepositoryProvider,
            Provider<TrusteesRepository> trusteesRepositoryProvider,
            Provider<SettingsStorage> settingsStorageProvider) {
        this.module = module;
        this.accountModelProvider = accountModelProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.recipientsRepositoryProvider = recipientsRepositoryProvider;
        this.trusteesRepositoryProvider = trusteesRepositoryProvider;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    /**
     * Nothing is cached here; each call reruns provideInstance and the module method.
     */
    @Override
    public MainPresenter get() {
        return provideInstance(module, accountModelProvider, messagesRepositoryProvider,
                recipientsRepositoryProvider, trusteesRepositoryProvider, settingsStorageProvider);
    }

    public static MainPresenter provideInstance(
            MainActivity.MainModule module,
            Provider<AccountModel> accountModelProvider,
            Provider<MessagesRepository> messagesRepositoryProvider,
            Provider<RecipientsRepository> recipientsRepositoryProvider,
            Provider<TrusteesRepository> trusteesRepositoryProvider,
            Provider<SettingsStorage> settingsStorageProvider) {
        // Each provider's get() is called on every presenter request, left to right in the
        // argument list. The results go to the module in the same order as provideMainPresenter's
        // parameters.
        return proxyProvideMainPresenter(module, accountModelProvider.get(),
                messagesRepositoryProvider.get(), recipientsRepositoryProvider.get(),
                trusteesRepositoryProvider.get(), settingsStorageProvider.get());
    }

    public static MainActivity_MainModule_ProvideMainPresenterFactory create(
            MainActivity.MainModule module,
            Provider<AccountModel> accountModelProvider,
            Provider<MessagesRepository> messagesRepositoryProvider,
            Provider<RecipientsRepository> recipientsRepositoryProvider,
            Provider<TrusteesRepository> trusteesRepositoryProvider,
            Provider<SettingsStorage> settingsStorageProvider
    ) {
        return new MainActivity_MainModule_ProvideMainPresenterFactory(module, accountModelProvider,
                messagesRepositoryProvider, recipientsRepositoryProvider, trusteesRepositoryProvider,
                settingsStorageProvider);
    }

    /**
     * Takes values that are already resolved, so callers that hold the dependencies can build a
     * presenter without any providers.
     */
    public static MainPresenter proxyProvideMainPresenter(MainActivity.MainModule instance,
            AccountModel accountModel,
            MessagesRepository messagesRepository,
            RecipientsRepository recipientsRepository,
            TrusteesRepository trusteesRepository,
            SettingsStorage settingsStorage) {
        // A null presenter from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                instance.provideMainPresenter(accountModel, messagesRepository, recipientsRepository,
                        trusteesRepository, settingsStorage),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
