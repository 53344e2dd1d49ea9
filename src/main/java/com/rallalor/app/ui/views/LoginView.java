/*
 * Screen contract for login, adding only the move to the main screen.
 */
package com.rallalor.app.ui.views;

public interface LoginView extends IView {

    void openMainActivity();
}
