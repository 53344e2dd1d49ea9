package com.rallalor.app.ui.presenters;

import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.network.exceptions.PhoneValidationFailed;
import com.rallalor.app.ui.views.VerifyPhoneView;

// Verify Phone Screen

public class VerifyPhonePresenter extends Presenter<VerifyPhoneView> {

  private final AccountModel accountModel;

  public VerifyPhonePresenter(AccountModel accountModel) {
    this.accountModel = accountModel;
  }

  /**
   * Asks the server to send a new SMS code to the account's phone.
   */
  public void resend() {
    if (!checkConnection()) {
      return;
    }
    getViewOrThrow().setLoadingMessage(R.string.loading_default);

    unsubscribeOnUnbindView(accountModel.sendPhoneVerifyCode()
        .subscribe(() -> {
          final VerifyPhoneView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.showCodeWasSent();
          }
        }, this::onNetworkError));
  }

  /**
   * The code must be a number; anything else is reported as a wrong code without a request.
   */
  public void verify(String code) {
    final int verifyCode;
    try {
      verifyCode = Integer.parseInt(code.trim());
    } catch (NumberFormatException e) {
      getViewOrThrow().showErrorUi(PhoneValidationFailed.create());
      return;
    }

    if (!checkConnection()) {
      return;
    }
    getViewOrThrow().setLoadingMessage(R.string.loading_default);

    unsubscribeOnUnbindView(accountModel.verifyPhone(verifyCode)
        .subscribe(() -> {
          final VerifyPhoneView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.closeView();
          }
        }, this::onNetworkError));
  }
}
