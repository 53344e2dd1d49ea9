/*
 * Handles account sign-up, activation and resending of the activation code through AccountModel,
 * then records the user for analytics and moves the view between the activation and main screens.
 * Sign-up and activation first pass checkConnection, show a loading message and send failures to
 * onNetworkError. Result handlers read view() and skip UI work when it returns null.
 */
package com.rallalor.app.ui.presenters;

import android.content.Intent;
import android.net.Uri;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.views.CreateAccountView;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;

import java.util.Locale;

// Account Screen


public class CreateAccountPresenter extends Presenter<CreateAccountView> {

  private final AccountModel accountModel;

  public CreateAccountPresenter(AccountModel accountModel) {
    this.accountModel = accountModel;
  }

  /**
   * The activation token is not used here. On success the analytics user is set to the login plus
   * the phone from the tracker params, if any, a login event is logged and the main activity
   * opens.
   */
  public void attemptActivateAccount(String login, String password, String activationCode) {
    if (!checkConnection()) {
      return;
    }
    getViewOrThrow().setLoadingMessage(R.string.loading_activating_account);

    unsubscribeOnUnbindView(accountModel.activate(login, password, activationCode)
            .subscribe(
                    token -> {
                      final MyTrackerParams params = MyTracker.getTrackerParams();
                      RallalorApp.setAnalyticsUserInfo(login, params != null ? params.getPhone() : null);
                      MyTracker.trackLoginEvent();

                      final CreateAccountView view = view();
                      if (view != null) {
                        view.showLoadingUi(false);
                        view.startMainActivity();
                      }
                    }, this::onNetworkError)
    );
  }

  public void attemptSignUp(String userName, String email, String password, String phone,
      String referralToken) {
    if (!checkConnection()) {
      return;
    }

    getViewOrThrow().setLoadingMessage(R.string.loading_sign_up);
    // The device's language code, such as "en", is sent with the registration.
    final String locale = Locale.getDefault().getLanguage();

    unsubscribeOnUnbindView(accountModel.register(userName, email, password, phone, referralToken,
        locale)
        .subscribe(() -> {
          RallalorApp.setAnalyticsUserInfo(email, phone);
          MyTracker.trackRegistrationEvent();

          final CreateAccountView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.showActivationScreen();
            view.showCodeSentSuccessfully(true);
          }
        }, this::onNetworkError)
    );
  }

  /**
   * Builds a VIEW intent for the terms-of-use page and lets the view launch it.
   */
  public void openLicenseLink() {// Open Browser
    final Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://app-vendor.example/terms-of-use"));
    getViewOrThrow().executeIntent(intent);
  }

  /**
   * There is no connectivity check or loading message here; both outcomes are reported to the view
   * as a sent or not-sent flag.
   */
  public void resendActivationCode(String login) {
    unsubscribeOnUnbindView(accountModel.resendActivationCode(login)
        .subscribe(
            () -> {
              final CreateAccountView view = view();
              if (view != null) {
                view.showCodeSentSuccessfully(true);
              }
            },
            e -> {
              final CreateAccountView view = view();
              if (view != null) {
                view.showCodeSentSuccessfully(false);
              }
            }));
  }

}
