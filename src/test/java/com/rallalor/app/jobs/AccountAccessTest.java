/*
 * Robolectric tests of the account flows: intro, login by email or phone, registration with
 * activation, password reset, and sign-out, both by choice and on a 401 from the server. Each test
 * prepares the account state through the helpers below and the AppTestSupport signedInUser helper.
 * It then drives the real activities with typing and clicks and waits with idleUntil for
 * asynchronous results, checking both the screen reached and the state in SettingsStorage and on
 * the test backend. Two tests recreate the activity mid-flow to check that the step shown
 * survives, as it would on rotation.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.click;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.menu;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.nextController;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.text;
import static com.rallalor.app.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.CreateAccountActivity;
import com.rallalor.app.ui.activities.ForgotPasswordActivity;
import com.rallalor.app.ui.activities.IntroActivity;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/** Start and intro, log in, register and activate, reset the password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {
    static final String NAME = "Ann Lee", EMAIL = "ann@example.com", PHONE = "+14155550101", PASSWORD = "secret1";

    @Test
    public void introPagesLeadToLogin() {
        IntroActivity intro = start(IntroActivity.class);
        layout(intro);
        // The pager is found by its place in the layout tree, three levels of first children under
        // the content view, so a change to that layout breaks this lookup.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getChildAt(0);
        // The pages are set without animation up to page 3. A fake drag of -100 pixels from there
        // is expected to finish the intro.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page, false);
        }
        assertFalse(intro.isFinishing());
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);

        assertTrue(intro.isFinishing());
        LaunchActivity launch = next(intro, LaunchActivity.class);
        next(launch, LoginActivity.class);
        // Finishing the intro stores that it was seen, which makes later starts skip it.
        assertTrue(settings().introSeen());
    }

    @Test
    public void logInWithEmailThenWithPhone() {
        registeredUser();
        LoginActivity login = loginScreen();
        type(login, R.id.edit_email, EMAIL);
        type(login, R.id.edit_password, PASSWORD);
        click(login.findViewById(R.id.btn_log_in));
        idleUntil(login::isFinishing);
        greets(next(login, MainActivity.class));

        signedOut();
        login = loginScreen();
        // This switches the form to phone login. The country picker supplies the +1 code, and the
        // number is typed without it.
        click(login.findViewById(R.id.btn_change_login_method));
        ((CountryCodePicker) login.findViewById(R.id.country_code_picker)).setCountryForNameCode("US");
        type(login, R.id.edit_phone, "4155550101");
        type(login, R.id.edit_password, PASSWORD);
        click(login.findViewById(R.id.btn_log_in));
        idleUntil(login::isFinishing);
        next(login, MainActivity.class);
        // logged in, the next start goes straight to the main screen
        greets(start(MainActivity.class));
    }

    @Test
    public void registerResendCodeOpenTermsAndActivate() {
        IntroActivity intro = start(IntroActivity.class);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
                .getChildAt(1).performClick();
        LoginActivity login = next(next(intro, LaunchActivity.class), LoginActivity.class);
        click(login.findViewById(R.id.btn_create_account));
        ActivityController<CreateAccountActivity> controller = nextController(login, CreateAccountActivity.class);
        CreateAccountActivity signUp = controller.get();

        signUp.findViewById(R.id.btn_terms).performClick();
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-vendor.example/terms-of-use", terms.getDataString());

        type(signUp, R.id.edit_name, NAME);
        type(signUp, R.id.edit_email, EMAIL);
        ((CountryCodePicker) signUp.findViewById(R.id.country_code_picker)).setCountryForNameCode("US");
        type(signUp, R.id.edit_phone, "4155550101");
        type(signUp, R.id.edit_password, PASSWORD);
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // Sign-up swaps in the activation form, and the backend account stays inactive until the
        // code is entered.
        idleUntil(() -> signUp.findViewById(R.id.activation_form).getVisibility() == View.VISIBLE);
        assertFalse(backend().user(EMAIL).get("active").getAsBoolean());
        assertEquals("14155550101", backend().user(EMAIL).get("phone").getAsString().replaceAll("\\D", ""));

        // The resend must issue a new code, which differs from the first, and show the code-sent
        // toast.
        String first = backend().lastCode(EMAIL);
        signUp.findViewById(R.id.button_resend).performClick();
        idleUntil(() -> !first.equals(backend().lastCode(EMAIL)));
        idleUntil(() -> signUp.getString(R.string.toast_code_sent).equals(ShadowToast.getTextOfLatestToast()));

        // recreated (a rotation) on the activation form, the screen stays there and the code still activates
        CreateAccountActivity activation = controller.recreate().get();
        assertEquals(View.VISIBLE, activation.findViewById(R.id.activation_form).getVisibility());
        assertEquals(View.GONE, activation.findViewById(R.id.sign_up_form).getVisibility());
        type(activation, R.id.edit_code, backend().lastCode(EMAIL));
        activation.findViewById(R.id.button_activate).performClick();
        idleUntil(activation::isFinishing);
        greets(next(activation, MainActivity.class));
        assertTrue(backend().user(EMAIL).get("active").getAsBoolean());
    }

    @Test
    public void loginOfAccountNotActivatedFinishesActivation() {
        // The registration goes through the model directly, so the account exists but was never
        // activated.
        await(RallalorApp.appComponent().accountModel().register(NAME, EMAIL, PASSWORD, PHONE, null, "en"));
        settings().introSeen(true);
        LoginActivity login = loginScreen();
        type(login, R.id.edit_email, EMAIL);
        type(login, R.id.edit_password, PASSWORD);
        click(login.findViewById(R.id.btn_log_in));
        // The test waits for any started activity rather than for finishing, because a login of an
        // account that is not activated opens activation.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        CreateAccountActivity activate = next(login, CreateAccountActivity.class);
        assertEquals(View.VISIBLE, activate.findViewById(R.id.activation_form).getVisibility());
        type(activate, R.id.edit_code, backend().lastCode(EMAIL));
        activate.findViewById(R.id.button_activate).performClick();
        idleUntil(activate::isFinishing);
        next(activate, MainActivity.class);
        assertTrue(backend().user(EMAIL).get("active").getAsBoolean());
        assertTrue(settings().getLoggedIn());
    }

    @Test
    public void resetForgottenPassword() {
        registeredUser();
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.btn_forgot_password));
        ActivityController<ForgotPasswordActivity> controller = nextController(login, ForgotPasswordActivity.class);

        // The reset has three steps: send a code to the login, check the code, then save the new
        // password, each step showing its own form.
        type(controller.get(), R.id.edit_login, EMAIL);
        controller.get().findViewById(R.id.button_send_code).performClick();
        idleUntil(() -> controller.get().findViewById(R.id.reset_code_form).getVisibility() == View.VISIBLE);
        // recreated (a rotation) on the code step, the screen goes on from that step
        ForgotPasswordActivity reset = controller.recreate().get();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.reset_code_form).getVisibility());
        type(reset, R.id.edit_code, backend().lastCode(EMAIL));
        reset.findViewById(R.id.button_check_code).performClick();
        idleUntil(() -> reset.findViewById(R.id.new_password_form).getVisibility() == View.VISIBLE);
        type(reset, R.id.edit_new_password, "newsecret");
        reset.findViewById(R.id.button_save_password).performClick();

        idleUntil(reset::isFinishing);
        greets(next(reset, MainActivity.class));
        // Clearing the settings and logging in again with "newsecret" checks that the backend
        // accepted the new password.
        settings().clear();
        await(RallalorApp.appComponent().accountModel().login(EMAIL, "newsecret"));
    }

    @Test
    public void signOut() {
        MainActivity main = mainScreen();
        drawer(main, R.id.nav_item_my_account);
        MainFragmentActivity account = next(main, MainFragmentActivity.class);
        idleUntil(() -> NAME.equals(text(account, R.id.edit_name)));
        // Sign out sits in the options menu and asks for confirmation, which positive() accepts.
        menu(account, R.string.action_sign_out);
        positive();

        next(account, LoginActivity.class);
        assertFalse(settings().getLoggedIn());
        assertTrue(TextUtils.isEmpty(settings().getAuthToken()));
        // Signing out only clears this device's session, and the backend account stays active.
        assertTrue(backend().user(EMAIL).get("active").getAsBoolean());
    }

    @Test
    public void serverAnswering401SignsOut() {
        MainActivity main = mainScreen();
        // the account is deleted on another device: this one's token is no longer valid
        await(RallalorApp.appComponent().accountModel().deleteMyAccount());
        drawer(main, R.id.nav_item_my_account);
        MainFragmentActivity account = next(main, MainFragmentActivity.class);

        idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(settings().getLoggedIn());
        assertNull(backend().user(EMAIL));
    }

    static BackendStandIn backend() {
        return TestRallalorApp.backend();
    }

    static SettingsStorage settings() {
        return RallalorApp.appComponent().settingsStorage();
    }

    /** An active account, signed out on this device after having seen the intro. */
    static void registeredUser() {
        signedInUser(NAME, EMAIL, PHONE, PASSWORD);
        signedOut();
    }

    private static void signedOut() {
        // clear() also resets introSeen, so it is set again, keeping a later start from showing
        // the intro.
        settings().clear();
        settings().introSeen(true);
    }

    static LoginActivity loginScreen() {
        return start(LoginActivity.class);
    }

    /** The main screen greets the account it loaded from the stand-in with the stored token. */
    private static void greets(MainActivity main) {
        TextView hello = main.findViewById(R.id.tv_hello);
        // "Hi, Ann!" uses the first word of NAME, so this passes only once the account's profile
        // has been loaded.
        idleUntil(() -> hello.getText().toString().equals("Hi, Ann!"));
    }

    /** A signed-in account, the app started: the main screen. */
    private static MainActivity mainScreen() {
        signedInUser(NAME, EMAIL, PHONE, PASSWORD);
        return start(MainActivity.class);
    }
}
