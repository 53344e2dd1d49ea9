/*
 * Robolectric tests drive the log-in, sign-up and password-reset screens with bad or refused input
 * and check the field errors and dialogs they show. Each test first sets up a registered account
 * and opens the login screen through AccountAccessTest helpers. It then types into fields, taps
 * buttons and waits with idleUntil for the expected dialog, closing it with positive() before the
 * next step. Field errors are read straight off the EditText, while backend refusals are matched
 * by the content text of the latest MaterialDialog.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.type;
import static com.rallalor.app.jobs.AccountAccessTest.EMAIL;
import static com.rallalor.app.jobs.AccountAccessTest.NAME;
import static com.rallalor.app.jobs.AccountAccessTest.PASSWORD;
import static com.rallalor.app.jobs.AccountAccessTest.backend;
import static com.rallalor.app.jobs.AccountAccessTest.loginScreen;
import static com.rallalor.app.jobs.AccountAccessTest.registeredUser;
import static com.rallalor.app.jobs.AccountAccessTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hbb20.CountryCodePicker;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.ui.activities.CreateAccountActivity;
import com.rallalor.app.ui.activities.ForgotPasswordActivity;
import com.rallalor.app.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the log-in, sign-up and password-reset screens show for bad input and refusals, changing nothing. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {

    @Test
    public void loginRefusesBadFieldsUnknownUserAndWrongPassword() {
        registeredUser();
        LoginActivity login = loginScreen();
        // Tapping log in with both fields empty marks each field with its own empty-field error.
        click(login, R.id.btn_log_in);
        assertError(login, R.id.edit_email, R.string.error_hint_email_empty);
        assertError(login, R.id.edit_password, R.string.error_hint_pass_empty);
        // An address with no dot after the @ is rejected as invalid; the password is filled, so
        // only the email error is checked.
        type(login, R.id.edit_email, "ann@example");
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.btn_log_in);
        assertError(login, R.id.edit_email, R.string.error_hint_invalid_email);

        // An address that registeredUser did not create passes the field checks, so the refusal
        // comes back as the user-not-exist dialog, closed by positive() before the next try.
        type(login, R.id.edit_email, "bob@example.com");
        click(login, R.id.btn_log_in);
        idleUntil(() -> shows(R.string.dialog_content_user_not_exist));
        positive();
        // The registered EMAIL with a wrong password is refused with a different dialog, the
        // unknown-user one.
        type(login, R.id.edit_email, EMAIL);
        type(login, R.id.edit_password, "wrong");
        click(login, R.id.btn_log_in);
        idleUntil(() -> shows(R.string.dialog_content_unknown_user));
        positive();

        // Switches the form to phone login, where a two-digit number fails the phone format check.
        click(login, R.id.btn_change_login_method);
        type(login, R.id.edit_phone, "41");
        click(login, R.id.btn_log_in);
        assertError(login, R.id.edit_phone, R.string.error_hint_phone_format);
        // After all these refusals the screen stays open and the stored logged-in flag stays
        // false.
        assertFalse(login.isFinishing());
        assertFalse(settings().getLoggedIn());
    }

    @Test
    public void signUpRefusesBadFieldsUsedEmailAndWrongCode() {
        registeredUser();
        LoginActivity login = loginScreen();
        click(login, R.id.btn_create_account);
        CreateAccountActivity signUp = next(login, CreateAccountActivity.class);
        // A one-letter name trips the short-name error, and the three empty fields each show their
        // empty error.
        type(signUp, R.id.edit_name, "A");
        click(signUp, R.id.btn_sign_up);
        assertError(signUp, R.id.edit_name, R.string.error_hint_name_short);
        assertError(signUp, R.id.edit_email, R.string.error_hint_email_empty);
        assertError(signUp, R.id.edit_phone, R.string.error_hint_phone_empty);
        assertError(signUp, R.id.edit_password, R.string.error_hint_pass_empty);

        // Every field is valid, but EMAIL already belongs to the registered user, so sign-up is
        // refused with the email-in-use dialog.
        type(signUp, R.id.edit_name, "Bob Ray");
        type(signUp, R.id.edit_email, EMAIL);
        ((CountryCodePicker) signUp.findViewById(R.id.country_code_picker)).setCountryForNameCode("US");
        type(signUp, R.id.edit_phone, "4155550188");
        type(signUp, R.id.edit_password, PASSWORD);
        click(signUp, R.id.btn_sign_up);
        idleUntil(() -> shows(R.string.dialog_content_email_in_use));
        positive();
        // The refused sign-up leaves the existing user's stored name as NAME, not the typed Bob
        // Ray.
        assertEquals(NAME, backend().user(EMAIL).get("name").getAsString());

        // With an unused address the account is created and the activation form appears; tapping
        // activate with no code shows the invalid-code field error.
        type(signUp, R.id.edit_email, "bob@example.com");
        click(signUp, R.id.btn_sign_up);
        idleUntil(() -> signUp.findViewById(R.id.activation_form).getVisibility() == View.VISIBLE);
        click(signUp, R.id.button_activate);
        assertError(signUp, R.id.edit_code, R.string.error_hint_invalid_code);
        // With a code typed, the field check passes, so the refusal now comes from the code check,
        // as a dialog.
        type(signUp, R.id.edit_code, "000000");
        click(signUp, R.id.button_activate);
        idleUntil(() -> shows(R.string.dialog_content_invalid_activation_code));
        // The new account exists in the backend but is still inactive, and the sign-up screen
        // stays open.
        assertFalse(backend().user("bob@example.com").get("active").getAsBoolean());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void resetRefusesUnknownUserAndWrongCode() {
        registeredUser();
        LoginActivity login = loginScreen();
        click(login, R.id.btn_forgot_password);
        ForgotPasswordActivity reset = next(login, ForgotPasswordActivity.class);
        // Sending a code with an empty login field reuses the email-empty error.
        click(reset, R.id.button_send_code);
        assertError(reset, R.id.edit_login, R.string.error_hint_email_empty);
        // An unknown address gets the user-not-exist dialog, and the request form stays visible.
        type(reset, R.id.edit_login, "bob@example.com");
        click(reset, R.id.button_send_code);
        idleUntil(() -> shows(R.string.dialog_content_user_not_exist));
        positive();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.request_form).getVisibility());

        // For the registered EMAIL the code form is shown after the send.
        type(reset, R.id.edit_login, EMAIL);
        click(reset, R.id.button_send_code);
        idleUntil(() -> reset.findViewById(R.id.reset_code_form).getVisibility() == View.VISIBLE);
        // Types a code that differs from the one the backend last issued: if it sent 123456 the
        // test types 654321, otherwise 123456.
        type(reset, R.id.edit_code, backend().lastCode(EMAIL).equals("123456") ? "654321" : "123456");
        click(reset, R.id.button_check_code);
        idleUntil(() -> shows(R.string.dialog_content_wrong_reset_code));
        // The wrong code keeps the user on the code form.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.reset_code_form).getVisibility());
        // Logs in with the original PASSWORD, which the refused reset left in place.
        await(RallalorApp.appComponent().accountModel().login(EMAIL, PASSWORD));
    }

    private static void click(Activity screen, int id) {
        AppTestSupport.click(screen.findViewById(id));
    }

    /**
     * Compares the field's error with the resource text. String.valueOf turns a missing error into
     * the text null, so a field without an error fails the comparison instead of throwing.
     */
    private static void assertError(Activity screen, int field, int text) {
        assertEquals(screen.getString(text), String.valueOf(((EditText) screen.findViewById(field)).getError()));
    }

    /**
     * Polled by idleUntil: true only when the latest dialog is a showing MaterialDialog whose
     * content equals the string. Any other dialog or text gives false, so waiting goes on.
     * contentEquals compares characters, so a styled CharSequence still matches.
     */
    private static boolean shows(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing()
                && dialog.getContext().getString(text).contentEquals(((MaterialDialog) dialog).getContentView().getText());
    }
}
