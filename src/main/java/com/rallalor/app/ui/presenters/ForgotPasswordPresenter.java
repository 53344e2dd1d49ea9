/*
 * Runs password recovery as three server steps, each advancing the view. forgotPassword sends a
 * reset code and shows the code screen. resetPassword checks the code and shows the new-password
 * screen. setNewPassword sets the password, records the user for analytics and opens the main
 * activity. Failures in these steps go to onNetworkError.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.views.ForgotPasswordView;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;

// Forgot password Screen

public class ForgotPasswordPresenter extends Presenter<ForgotPasswordView> {

  private final AccountModel accountModel;

  public ForgotPasswordPresenter(AccountModel accountModel) {
    this.accountModel = accountModel;
  }

  public void forgotPassword(String emailOrPhone) {
    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(accountModel.forgotPassword(emailOrPhone)
        .subscribe(() -> {
          final ForgotPasswordView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.showResetCodeScreen();
            view.showCodeSentSuccessfully(true);
          }
        }, this::onNetworkError));
  }

  public void resetPassword(String emailOrPhone, String resetCode) {
    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(accountModel.resetPassword(emailOrPhone, resetCode)
        .subscribe(() -> {
          final ForgotPasswordView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.showNewPasswordScreen();
          }
        }, this::onNetworkError));
  }

  public void setNewPassword(String login, String resetCode, String password) {
    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(accountModel.setNewPassword(login, resetCode, password)
        .subscribe(token -> {
          String email = null;
          String phone = null;
          final MyTrackerParams params = MyTracker.getTrackerParams();
          if (login.contains("@")) {
            email = login;
            phone = params != null ? params.getPhone() : null;
          } else {
            phone = login;
            email = params != null ? params.getEmail() : null;
          }
          RallalorApp.setAnalyticsUserInfo(email, phone);
          MyTracker.trackLoginEvent();

          final ForgotPasswordView view = view();
          if (view != null) {
            view.openMainActivity();
          }
        }, this::onNetworkError));
  }

  /**
   * Unlike the other steps, this skips checkConnection; the view only learns whether the code was
   * sent.
   */
  public void resendResetCode(String emailOrPhone) {
    unsubscribeOnUnbindView(accountModel.resendResetCode(emailOrPhone)
        .subscribe(() -> {
              final ForgotPasswordView view = view();
              if (view != null) {
                view.showCodeSentSuccessfully(true);
              }
            },
            e -> {
              final ForgotPasswordView view = view();
              if (view != null) {
                view.showCodeSentSuccessfully(false);
              }
            }));
  }

}
