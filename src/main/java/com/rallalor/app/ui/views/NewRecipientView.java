/*
 * Screen contract for adding a recipient, which can close itself.
 */
package com.rallalor.app.ui.views;

public interface NewRecipientView extends IView {

    void closeView();
}
