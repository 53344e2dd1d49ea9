/*
 * Login screen that checks an email or phone login plus a password locally and passes valid
 * credentials to LoginPresenter, which reports back through the LoginView callbacks. The presenter
 * is injected through a Dagger subcomponent built from LoginActivityModule, bound once the views
 * are bound in onCreate, and unbound in onDestroy. The callbacks switch between the form and a
 * loading panel and open MainActivity on success. An account that is not yet activated is sent to
 * CreateAccountActivity with its credentials.
 */
package com.rallalor.app.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.network.exceptions.NotActivatedAccount;
import com.rallalor.app.ui.presenters.LoginPresenter;
import com.rallalor.app.ui.views.LoginView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    //UI references.
    @BindView(R.id.country_code_picker)
    CountryCodePicker ccp;
    @BindView(R.id.edit_email)
    MaterialEditText metEmail;
    @BindView(R.id.edit_phone)
    MaterialEditText metPhone;
    @BindView(R.id.edit_password)
    MaterialEditText mPasswordView;

    @BindView(R.id.login_form)
    View mLoginFormView;
    @BindView(R.id.layout_loading)
    View mProgressView;

    @BindView(R.id.btn_change_login_method)
    Button btnChangeLoginMethod;

    /**
     * False means email login. It is toggled by the change-method button and decides which field
     * startLogin and checkFields read.
     */
    private boolean loginWithPhone = false;

    @Inject
    LoginPresenter mPresenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before mPresenter is used further down in this method.
        RallalorApp.appComponent()
                .plus(new LoginActivityModule()).inject(this);

        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        // Links the picker to the phone field so it can build and validate the full international
        // number.
        ccp.registerCarrierNumberEditText(metPhone);

        tvLoadingMessage = mProgressView.findViewById(R.id.tv_loading_text);
        // Pressing done on the keyboard in the password field submits the form, just like the
        // login button.
        mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                startLogin();
                return true;
            }
            return false;
        });
        mPresenter.bindView(this);

    }

    @OnClick(R.id.btn_log_in)
    void signInOnClick() {
        startLogin();
    }

    @OnClick(R.id.btn_create_account)
    void createAccountOnClick() {
        Intent createAccIntent = new Intent(this, CreateAccountActivity.class);
        startActivity(createAccIntent);
    }

    @OnClick(R.id.btn_forgot_password)
    void forgotPassOnClick() {
        Intent forgotPassIntent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(forgotPassIntent);
    }

    @OnClick(R.id.btn_change_login_method)
    void changeLoginMethodOnClick() {
        AndroidUtilities.hideSoftKeyboard(this);
        // Both login fields are cleared on each switch, so input left in the hidden field is never
        // sent.
        loginWithPhone = !loginWithPhone;
        metEmail.setText("");
        metPhone.setText("");
        btnChangeLoginMethod.setText(loginWithPhone ? R.string.action_sign_in_with_email : R.string.action_sign_in_with_phone);
        ccp.setVisibility(loginWithPhone ? View.VISIBLE : View.GONE);
        metPhone.setVisibility(loginWithPhone ? View.VISIBLE : View.GONE);
        metEmail.setVisibility(loginWithPhone ? View.GONE : View.VISIBLE);
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void startLogin() {
        AndroidUtilities.hideSoftKeyboard(this);

        String login = TextValidator.safeGetText(loginWithPhone ? metPhone : metEmail);
        String password = TextValidator.safeGetText(mPasswordView);

        if (checkFields(login, password)) {
            // For phone login, the picker's full number with country code is sent instead of the
            // raw field text.
            mPresenter.attemptLogin(loginWithPhone ? ccp.getFullNumber() : login, password);
        }
    }

    /**
     * Returns true only when every field passes. The password is checked first and the login field
     * second, so when both fail the login field ends up focused and shaken.
     */
    private boolean checkFields(String login, String password) {
        // Reset errors.
        metEmail.setError(null);
        metPhone.setError(null);
        mPasswordView.setError(null);

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_hint_pass_empty));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address or phone number.
        if (loginWithPhone) {
            if (TextUtils.isEmpty(login)) {
                metPhone.setError(getString(R.string.error_hint_phone_empty));
                focusView = metPhone;
                cancel = true;
            } else if (!ccp.isValidFullNumber()) {
                metPhone.setError(getString(R.string.error_hint_phone_format));
                focusView = metPhone;
                cancel = true;
            }
        } else {
            if (TextUtils.isEmpty(login)) {
                metEmail.setError(getString(R.string.error_hint_email_empty));
                focusView = metEmail;
                cancel = true;
            } else if (!TextValidator.isEmailValid(login)) {
                metEmail.setError(getString(R.string.error_hint_invalid_email));
                focusView = metEmail;
                cancel = true;
            }
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
            AndroidUtilities.shakeView(focusView, 2, 0);
        }
        return !cancel;
    }

    @Override
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showLoadingUi(final boolean show) {
        // The loading and content panels are toggled opposite each other. The end listener
        // reapplies the target visibility once the alpha animation finishes.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        showContentUi(!show);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showErrorUi(Throwable error) {
        // An unactivated account opens CreateAccountActivity, with the email and password from the
        // exception passed under the activation extras. Every other error shows the network error
        // dialog.
        if (error instanceof NotActivatedAccount) {
            NotActivatedAccount notActivatedAccount = (NotActivatedAccount) error;
            String email = notActivatedAccount.getEmail();
            String password = notActivatedAccount.getPassword();
            Intent createAccountIntent = CreateAccountActivity.getStartIntent(this);
            createAccountIntent.putExtra("rallalor.arg.activate_email_address", email);
            createAccountIntent.putExtra("rallalor.arg.activate_password", password);

            startActivity(createAccountIntent);
        } else {
            showNetworkErrorDialog(error);
        }
    }

    @Override
    public void showContentUi(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Same pattern as showLoadingUi: visibility is set at once and then reapplied when the
        // fade ends.
        mLoginFormView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLoginFormView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLoginFormView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Supplies LoginPresenter from the AccountModel that the parent component provides.
     */
    @Module
    public static class LoginActivityModule {

        public LoginActivityModule() {
        }

        @Provides
        public LoginPresenter provideLoginPresenter(AccountModel accountModel) {
            return new LoginPresenter(accountModel);
        }

    }

    /**
     * Created through appComponent().plus(...) in onCreate to inject this activity.
     */
    @Subcomponent(
            modules = {
                    LoginActivityModule.class
            }
    )
    public interface LoginActivityComponent {
        void inject(LoginActivity loginActivity);
    }

}
