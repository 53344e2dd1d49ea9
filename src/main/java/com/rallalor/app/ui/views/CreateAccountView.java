/*
 * Screen contract for sign-up: activation step, code-sent result, launching intents and moving to
 * the main screen.
 */
package com.rallalor.app.ui.views;

import android.content.Intent;

public interface CreateAccountView extends IView {

    void showActivationScreen();

    void showCodeSentSuccessfully(boolean success);

    void startMainActivity();

    void executeIntent(Intent intent);
}
