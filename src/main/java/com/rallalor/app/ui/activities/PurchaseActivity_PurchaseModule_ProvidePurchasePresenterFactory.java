/*
 * Wraps PurchaseModule's providePurchasePresenter as a Factory. get resolves SettingsStorage from
 * its Provider and hands it to the module method through the static proxy. The proxy rejects a
 * null result with checkNotNull, so a module method that returns null fails at once with a message
 * instead of injecting null. The static create and provideInstance let callers build the factory
 * or get a presenter without keeping an instance.
 */
package com.rallalor.app.ui.activities;

import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.presenters.PurchasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory implements Factory<PurchasePresenter> {
  private final PurchaseActivity.PurchaseModule module;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory(PurchaseActivity.PurchaseModule module, Provider<SettingsStorage> settingsStorageProvider) {
    this.module = module;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public PurchasePresenter get() {
    return provideInstance(module, settingsStorageProvider);
  }

  public static PurchasePresenter provideInstance(PurchaseActivity.PurchaseModule module, Provider<SettingsStorage> settingsStorageProvider) {
    // SettingsStorage is looked up at each call, not when the factory is built.
    return proxyProvidePurchasePresenter(module, settingsStorageProvider.get());
  }

  public static PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory create(PurchaseActivity.PurchaseModule module, Provider<SettingsStorage> settingsStorageProvider) {
    return new PurchaseActivity_PurchaseModule_ProvidePurchasePresenterFactory(module, settingsStorageProvider);
  }

  public static PurchasePresenter proxyProvidePurchasePresenter(PurchaseActivity.PurchaseModule instance, SettingsStorage settingsStorage) {
    // The message is the exception text thrown when the module returns null.
    return Preconditions.checkNotNull(instance.providePurchasePresenter(settingsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
