/*
 * Logs the user in through AccountModel, then records the user for analytics and opens the main
 * activity; a missing connection stops the attempt early, and errors go to onNetworkError.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.views.LoginView;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;

// Login Screen

public class LoginPresenter extends Presenter<LoginView> {

  private final AccountModel accountModel;

  public LoginPresenter(AccountModel accountModel) {
    this.accountModel = accountModel;
  }

  public void attemptLogin(String login, String password) {
    if (!checkConnection()) {
      return;
    }

    getViewOrThrow().setLoadingMessage(R.string.loading_loggining_in);

    unsubscribeOnUnbindView(accountModel.login(login, password)
            .subscribe(
                    token -> {
                      // The returned token is not used here. A login containing "@" counts as the
                      // email and anything else as the phone, with the missing one filled from the
                      // tracker params or left null.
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

                      final LoginView view = view();
                      if (view != null) {
                        view.showLoadingUi(false);
                        view.openMainActivity();
                      }
                    }, this::onNetworkError)
    );
  }

}
