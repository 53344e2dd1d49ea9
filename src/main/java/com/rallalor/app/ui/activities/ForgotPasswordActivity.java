/*
 * Password reset as a three-step screen: request a code for a login, check the code, then save a
 * new password. The step field indexes mStepForms and is shared between the step callbacks,
 * showContentUi and the saved instance state. mLogin and mResetCode are captured by the earlier
 * steps and sent again with later presenter calls, so the steps depend on running in order.
 * Injection must come before bindView, and the presenter is unbound in onDestroy.
 */
package com.rallalor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.ForgotPasswordPresenter;
import com.rallalor.app.ui.views.ForgotPasswordView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Password reset in three steps: ask for a reset code, enter the code, set a new password. The
 * last step logs in and opens the main screen.
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {

    /**
     * The step values double as indices into mStepForms, so the array built in onCreate must list
     * the forms in this same order.
     */
    private static final int STEP_REQUEST = 0;
    private static final int STEP_CODE = 1;
    private static final int STEP_NEW_PASSWORD = 2;

    private View[] mStepForms;
    private MaterialEditText metLogin;
    private MaterialEditText metCode;
    private MaterialEditText metNewPassword;
    private TextView tvResetGuide;

    /**
     * A new screen starts at the request step.
     */
    private int step = STEP_REQUEST;
    private String mLogin;
    /**
     * Kept from the code step because the final save sends the code together with the new
     * password.
     */
    private String mResetCode;

    @Inject
    ForgotPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RallalorApp.appComponent()
                .plus(new ForgotPasswordModule()).inject(this);

        setContentView(R.layout.activity_forgot_password);
        mStepForms = new View[]{
                findViewById(R.id.request_form),
                findViewById(R.id.reset_code_form),
                findViewById(R.id.new_password_form)
        };
        tvLoadingMessage = findViewById(R.id.layout_loading).findViewById(R.id.tv_loading_text);
        metLogin = findViewById(R.id.edit_login);
        metCode = findViewById(R.id.edit_code);
        metNewPassword = findViewById(R.id.edit_new_password);
        tvResetGuide = findViewById(R.id.tv_reset_guide);

        findViewById(R.id.button_send_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.button_check_code).setOnClickListener(v -> checkCode());
        // mLogin is read at click time, so resend uses the login accepted by requestCode.
        findViewById(R.id.button_resend).setOnClickListener(v -> mPresenter.resendResetCode(mLogin));
        findViewById(R.id.button_save_password).setOnClickListener(v -> saveNewPassword());

        mPresenter.bindView(this);

        // Without saved state nothing here sets visibility, so a fresh screen relies on the
        // layout's defaults.
        if (savedInstanceState != null) {
            // A recreated screen (a rotation, for one) goes on with the step it was showing.
            step = savedInstanceState.getInt("step");
            mLogin = savedInstanceState.getString("login");
            mResetCode = savedInstanceState.getString("resetCode");
            // Only the code step has guide text built from mLogin, so it goes through
            // showResetCodeScreen to rebuild it; the other steps just show their form.
            if (step == STEP_CODE) {
                showResetCodeScreen();
            } else {
                showContentUi(true);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
        outState.putString("login", mLogin);
        outState.putString("resetCode", mResetCode);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbindView(this);
        super.onDestroy();
    }

    private void requestCode() {
        AndroidUtilities.hideSoftKeyboard(this);
        String login = TextValidator.safeGetText(metLogin);
        metLogin.setError(null);
        // Either an e-mail or a phone number identifies the account.
        if (TextUtils.isEmpty(login)) {
            showFieldError(metLogin, R.string.error_hint_email_empty);
        } else if (login.contains("@") && !TextValidator.isEmailValid(login)) {
            showFieldError(metLogin, R.string.error_hint_invalid_email);
        } else {
            // Stored before the request so the guide text, resend and later steps use this login.
            mLogin = login;
            mPresenter.forgotPassword(login);
        }
    }

    private void checkCode() {
        AndroidUtilities.hideSoftKeyboard(this);
        String code = TextValidator.safeGetText(metCode);
        metCode.setError(null);
        if (TextUtils.isEmpty(code)) {
            showFieldError(metCode, R.string.error_hint_invalid_code);
        } else {
            mResetCode = code;
            mPresenter.resetPassword(mLogin, code);
        }
    }

    private void saveNewPassword() {
        AndroidUtilities.hideSoftKeyboard(this);
        String password = TextValidator.safeGetText(metNewPassword);
        metNewPassword.setError(null);
        if (TextUtils.isEmpty(password)) {
            showFieldError(metNewPassword, R.string.error_hint_pass_empty);
        } else {
            // Combines the login and code from the earlier steps with the new password; these are
            // null if the earlier steps never ran in this instance.
            mPresenter.setNewPassword(mLogin, mResetCode, password);
        }
    }

    /**
     * Shared error path: message, focus and shake on the one field that failed.
     */
    private void showFieldError(MaterialEditText field, int errorResId) {
        field.setError(getString(errorResId));
        field.requestFocus();
        AndroidUtilities.shakeView(field, 2, 0);
    }

    @Override
    public void showResetCodeScreen() {
        // The step must change before showContentUi, which reads it to pick the form.
        step = STEP_CODE;
        tvResetGuide.setText(getString(R.string.reset_guide_code, mLogin));
        showContentUi(true);
    }

    @Override
    public void showNewPasswordScreen() {
        step = STEP_NEW_PASSWORD;
        showContentUi(true);
    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The login screen below is dropped too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the form of the current step.
     */
    @Override
    public void showContentUi(boolean show) {
        for (int i = 0; i < mStepForms.length; i++) {
            // With step 1 only reset_code_form is visible; show false hides all three.
            mStepForms[i].setVisibility(show && i == step ? View.VISIBLE : View.GONE);
        }
    }

    @Module
    public static class ForgotPasswordModule {

        public ForgotPasswordModule() {
        }

        /**
         * Unscoped, so each injection builds a new presenter over the AccountModel.
         */
        @Provides
        public ForgotPasswordPresenter provideForgotPasswordPresenter(AccountModel accountModel) {
            return new ForgotPasswordPresenter(accountModel);
        }
    }

    @Subcomponent(
            modules = {
                    ForgotPasswordModule.class
            }
    )
    public interface ForgotPasswordComponent {
        void inject(ForgotPasswordActivity forgotPasswordActivity);
    }
}
