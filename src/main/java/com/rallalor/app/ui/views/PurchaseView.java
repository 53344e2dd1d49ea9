/*
 * Screen contract for purchases: billing setup finished, opening plans, closing.
 */
package com.rallalor.app.ui.views;

public interface PurchaseView extends IView {

    void onBillingManagerSetupFinished();

    void seePlansOnClick();

    void closeView();
}
