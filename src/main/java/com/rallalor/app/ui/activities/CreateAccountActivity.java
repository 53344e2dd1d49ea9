/*
 * Sign-up screen that checks the form locally, stores the accepted credentials and hands them to
 * the injected CreateAccountPresenter, then switches to the activation form. The view methods it
 * overrides are how the bound presenter can move the screen on: to the activation form, to the
 * main screen, or to an outside intent. The activationShown flag is the state shared between
 * showActivationScreen, showContentUi and the saved instance state, and decides which form is
 * visible. mEmail and mPassword are filled by sign-up, by the launching intent or by restored
 * state, and are reused by activation and resend. Injection must come before bindView, and the
 * presenter is unbound in onDestroy.
 */
package com.rallalor.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.ui.presenters.CreateAccountPresenter;
import com.rallalor.app.ui.views.CreateAccountView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Sign-up form, then the activation form for the code e-mailed to the new account. LoginActivity
 * opens the activation form directly, with the e-mail and password, for an account it reports
 * as not activated.
 */
public class CreateAccountActivity extends BaseActivity implements CreateAccountView {

    /**
     * Two forms share the screen and showContentUi shows at most one of them at a time.
     */
    private View mSignUpForm;
    private View mActivationForm;
    private MaterialEditText metName;
    private MaterialEditText metEmail;
    private MaterialEditText metPhone;
    private MaterialEditText metPassword;
    private MaterialEditText metCode;
    /**
     * Registered with metPhone in onCreate, so its validity check and full number read that field
     * with the chosen country code.
     */
    private CountryCodePicker ccp;
    private TextView tvActivateGuide;

    /**
     * The credentials the activation is sent with.
     */
    private String mEmail;
    private String mPassword;
    /**
     * False means the sign-up form is current; this class only ever sets it to true, so within one
     * instance the screen never returns to sign-up.
     */
    private boolean activationShown = false;

    /**
     * Set by the subcomponent's inject call in onCreate and null before that, so nothing may use
     * it earlier.
     */
    @Inject
    CreateAccountPresenter mPresenter;

    /**
     * Without extras the screen opens on the sign-up form; the activation path needs the extras
     * read in onCreate.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, CreateAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a CreateAccountComponent with a fresh module and fills mPresenter; this must
        // precede bindView below.
        RallalorApp.appComponent()
                .plus(new CreateAccountModule()).inject(this);

        setContentView(R.layout.activity_create_account);
        mSignUpForm = findViewById(R.id.sign_up_form);
        mActivationForm = findViewById(R.id.activation_form);
        // The text view is looked up inside layout_loading so BaseActivity.setLoadingMessage can
        // reach it; a layout without layout_loading makes this line throw.
        tvLoadingMessage = findViewById(R.id.layout_loading).findViewById(R.id.tv_loading_text);
        metName = findViewById(R.id.edit_name);
        metEmail = findViewById(R.id.edit_email);
        metPhone = findViewById(R.id.edit_phone);
        metPassword = findViewById(R.id.edit_password);
        metCode = findViewById(R.id.edit_code);
        ccp = findViewById(R.id.country_code_picker);
        tvActivateGuide = findViewById(R.id.tv_activate_guide);
        ccp.registerCarrierNumberEditText(metPhone);

        findViewById(R.id.btn_sign_up).setOnClickListener(v -> startSignUp());
        findViewById(R.id.btn_terms).setOnClickListener(v -> mPresenter.openLicenseLink());
        findViewById(R.id.button_activate).setOnClickListener(v -> startActivation());
        // mEmail is read at click time, not here, so resend uses the address stored later by
        // sign-up, the intent or restored state.
        findViewById(R.id.button_resend).setOnClickListener(v -> mPresenter.resendActivationCode(mEmail));

        // Bound only after every view is found, so presenter callbacks can touch them.
        mPresenter.bindView(this);

        Intent intent = getIntent();
        // Saved state wins over the intent: a screen launched with activation extras and then
        // rotated restores from the bundle, not from the extras again.
        if (savedInstanceState != null) {
            // A recreated screen (a rotation, for one) goes on with the form it was showing.
            mEmail = savedInstanceState.getString("email");
            mPassword = savedInstanceState.getString("password");
            // When the flag is false nothing here changes visibility; the layout's own visibility
            // stands.
            if (savedInstanceState.getBoolean("activationShown")) {
                showActivationScreen();
            }
        } else if (intent.hasExtra("rallalor.arg.activate_email_address")) {
            mEmail = intent.getStringExtra("rallalor.arg.activate_email_address");
            mPassword = intent.getStringExtra("rallalor.arg.activate_password");
            showActivationScreen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The password travels in the bundle too, so an activation after recreation still has both
        // credentials.
        outState.putString("email", mEmail);
        outState.putString("password", mPassword);
        outState.putBoolean("activationShown", activationShown);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbindView(this);
        super.onDestroy();
    }

    private void startSignUp() {
        AndroidUtilities.hideSoftKeyboard(this);

        String name = TextValidator.safeGetText(metName);
        String email = TextValidator.safeGetText(metEmail);
        String phone = TextValidator.safeGetText(metPhone);
        String password = TextValidator.safeGetText(metPassword);

        // Old errors are cleared first so a field fixed since the last try loses its message.
        metName.setError(null);
        metEmail.setError(null);
        metPhone.setError(null);
        metPassword.setError(null);

        // Checked bottom-up, so the focus and shake land on the topmost field in error.
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            metPassword.setError(getString(R.string.error_hint_pass_empty));
            focusView = metPassword;
        }
        if (TextUtils.isEmpty(phone)) {
            metPhone.setError(getString(R.string.error_hint_phone_empty));
            focusView = metPhone;
        } else if (!ccp.isValidFullNumber()) {
            metPhone.setError(getString(R.string.error_hint_phone_format));
            focusView = metPhone;
        }
        if (TextUtils.isEmpty(email)) {
            metEmail.setError(getString(R.string.error_hint_email_empty));
            focusView = metEmail;
        } else if (!TextValidator.isEmailValid(email)) {
            metEmail.setError(getString(R.string.error_hint_invalid_email));
            focusView = metEmail;
        }
        if (TextUtils.isEmpty(name)) {
            metName.setError(getString(R.string.error_hint_name_empty));
            focusView = metName;
        } else if (!TextValidator.isNameValid(name)) {
            metName.setError(getString(R.string.error_hint_name_short));
            focusView = metName;
        }

        // Any error stops here before the presenter is called, with focus on the topmost bad
        // field.
        if (focusView != null) {
            focusView.requestFocus();
            AndroidUtilities.shakeView(focusView, 2, 0);
            return;
        }

        mEmail = email;
        mPassword = password;
        // The phone is sent in the same form the phone login uses.
        mPresenter.attemptSignUp(name, email, password, ccp.getFullNumber(), null);
    }

    private void startActivation() {
        AndroidUtilities.hideSoftKeyboard(this);
        String code = TextValidator.safeGetText(metCode);
        metCode.setError(null);
        // Only emptiness is checked locally; the code's format is left to the presenter.
        if (TextUtils.isEmpty(code)) {
            metCode.setError(getString(R.string.error_hint_invalid_code));
            metCode.requestFocus();
            AndroidUtilities.shakeView(metCode, 2, 0);
            return;
        }
        // Sends the stored credentials, not form fields, so this works the same after sign-up and
        // when opened from the login screen.
        mPresenter.attemptActivateAccount(mEmail, mPassword, code);
    }

    @Override
    public void showActivationScreen() {
        // The flag must be set before showContentUi, which reads it to pick the activation form;
        // the guide text formats mEmail into its message.
        activationShown = true;
        tvActivateGuide.setText(getString(R.string.sign_up_activation_guide, mEmail));
        showContentUi(true);
    }

    @Override
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The login screen below is dropped too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // This screen is finished as well, so back does not return to the forms.
        finish();
    }

    @Override
    public void executeIntent(Intent intent) {
        // Starts the intent as given, without added flags and without finishing this screen.
        startActivity(intent);
    }

    /**
     * Shows whichever form is current: sign-up, or activation once that was reached.
     */
    @Override
    public void showContentUi(boolean show) {
        // With show false both forms are hidden, as BaseActivity.showLoadingUi(true) asks; with
        // show true exactly one is visible, chosen by activationShown.
        mSignUpForm.setVisibility(show && !activationShown ? View.VISIBLE : View.GONE);
        mActivationForm.setVisibility(show && activationShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Its provide method is unscoped, so every injection builds a new presenter over the
     * AccountModel.
     */
    @Module
    public static class CreateAccountModule {

        public CreateAccountModule() {
        }

        @Provides
        public CreateAccountPresenter provideCreateAccountPresenter(AccountModel accountModel) {
            return new CreateAccountPresenter(accountModel);
        }
    }

    /**
     * Reached through appComponent().plus(...); the AccountModel its module needs has to come from
     * the parent component.
     */
    @Subcomponent(
            modules = {
                    CreateAccountModule.class
            }
    )
    public interface CreateAccountComponent {
        void inject(CreateAccountActivity createAccountActivity);
    }
}
