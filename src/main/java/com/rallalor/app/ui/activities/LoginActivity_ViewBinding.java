/*
 * Binds LoginActivity's views with ButterKnife. The constructor looks up each view by id under a
 * root view, stores it in the activity's fields and attaches debounced click listeners that
 * forward to four activity handlers. unbind() undoes all of it, nulling the fields and detaching
 * every listener, and it may run only once per binding.
 */
package com.rallalor.app.ui.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The four clicked views are kept here only so unbind() can remove their listeners.
     */
    private View viewSignIn;

    private View viewChangeLoginMethod;

    private View viewForgotPass;

    private View viewCreateAccount;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be in
        // the window; any id that is missing makes the findRequired calls throw.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.metEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'metEmail'", MaterialEditText.class);
        target.metPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'metPhone'", MaterialEditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordView'", MaterialEditText.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mProgressView'");
        target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
        target.ccp = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'ccp'", CountryCodePicker.class);
        // The change-method button is both a field and a click target, so it is looked up once,
        // cast for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.btn_change_login_method, "field 'btnChangeLoginMethod' and method 'changeLoginMethodOnClick'");
        target.btnChangeLoginMethod = Utils.castView(view, R.id.btn_change_login_method, "field 'btnChangeLoginMethod'", Button.class);
        viewChangeLoginMethod = view;
        // The listener is debounced, so a second tap that lands right after the first is ignored
        // instead of calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeLoginMethodOnClick();
            }
        });
        // The sign-in, create-account and forgot-password buttons have no fields; only their
        // listeners are bound.
        view = Utils.findRequiredView(source, R.id.btn_log_in, "method 'signInOnClick'");
        viewSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_create_account, "method 'createAccountOnClick'");
        viewCreateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createAccountOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassOnClick'");
        viewForgotPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind() fails here, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.metEmail = null;
        target.metPhone = null;
        target.mPasswordView = null;
        target.mProgressView = null;
        target.mLoginFormView = null;
        target.ccp = null;
        target.btnChangeLoginMethod = null;

        // Each anonymous listener holds the activity as target, so a view that outlived the
        // binding would keep the activity reachable unless its listener is removed.
        viewChangeLoginMethod.setOnClickListener(null);
        viewChangeLoginMethod = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
        viewCreateAccount.setOnClickListener(null);
        viewCreateAccount = null;
        viewForgotPass.setOnClickListener(null);
        viewForgotPass = null;
    }
}
