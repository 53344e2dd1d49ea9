/*
 * Screen contract for phone verification: a code-resent notice, and closing once the code is
 * verified.
 */
package com.rallalor.app.ui.views;

public interface VerifyPhoneView extends IView {

    void showCodeWasSent();

    void closeView();
}
