/*
 * Bridges billing events to the purchase screen: one UpdateListener, created in the constructor
 * and exposed through getUpdateListener, forwards setup completion to the view and records a
 * purchase before closing the view.
 */
package com.rallalor.app.ui.presenters;

import com.android.billingclient.api.Purchase;
import com.rallalor.app.billing.BillingManager;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.views.PurchaseView;

import java.util.List;

public class PurchasePresenter extends Presenter<PurchaseView> {

    private final SettingsStorage settingsStorage;
    private final UpdateListener updateListener;

    public PurchasePresenter(SettingsStorage settingsStorage) {
        this.settingsStorage = settingsStorage;
        updateListener = new UpdateListener();
    }

    public BillingManager.BillingUpdatesListener getUpdateListener() {
        return updateListener;
    }

    /**
     * An inner class, so it can reach the presenter's view and settingsStorage directly.
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {
            getViewOrThrow().onBillingManagerSetupFinished();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // A null or empty update is ignored; otherwise only the first purchase is stored, so
            // in a list of two the second is not saved.
            if (purchases == null || purchases.isEmpty()) return;

            settingsStorage.putPurchase(purchases.get(0));

            getViewOrThrow().closeView();
        }

    }
}
