/*
 * Screen contract for editing the account: fills fields from an Account, shows per-field errors,
 * shakes a view by id, and reports export and deletion results.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.Account;

public interface MyAccountView extends IView {

    void updateViewFromModel(Account modelAccount);

    void resetErrors();

    void setUserNameError(int errorResId);

    void setEmailError(int errorResId);

    void setPhoneError(int errorResId);

    void setBirthDayError(int errorResId);

    void setBirthDayFieldText(String text);

    boolean isPhoneValid();

    void shakeView(int viewId);

    void showPrepareProfileDataToDownloadSuccess();

    void onDeleteAccountCompleted();

    void closeView();
}
