/*
 * Screen contract for password reset: code step, new-password step, code-sent result, main screen.
 */
package com.rallalor.app.ui.views;

public interface ForgotPasswordView extends IView {

    void showResetCodeScreen();

    void showNewPasswordScreen();

    void showCodeSentSuccessfully(boolean success);

    void openMainActivity();
}
