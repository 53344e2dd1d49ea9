/*
 * Connects a MyAccountFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it into the matching fragment field, and attaches click listeners
 * that call fragment methods on five views. unbind undoes all of it: it clears the fragment's
 * fields, then removes each listener. Call unbind at most once per binding, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.R;
import com.rallalor.app.ui.components.Help;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MyAccountFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which also marks the bindings as cleared.
     */
    private MyAccountFragment target;

    /**
     * Each of these holds one view that received a click listener so unbind can remove it; two of
     * them (help_period_guide and btn_save) are kept in no fragment field and could not be reached
     * any other way.
     */
    private View view7f0900ea;
    private View view7f0900eb;
    private View view7f0900a1;
    private View view7f09014e;
    private View view7f09009d;

    /**
     * If source lacks any listed id, or the view has the wrong type, Utils throws here, so the
     * layout must contain every one of these views. The quoted strings name the field or method
     * for that error message.
     */
    public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'et_name'", MaterialEditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'et_email'", MaterialEditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'et_phone'", MaterialEditText.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast into the field,
        // kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.edit_password, "field 'et_password' and method 'editPassword'");
        target.et_password = Utils.castView(view, R.id.edit_password, "field 'et_password'", MaterialEditText.class);
        view7f0900ea = view;
        // The listener captures the final target parameter rather than this.target, so clicks
        // still reach the fragment until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editPassword();
            }
        });
        target.et_birthday = Utils.findRequiredViewAsType(source, R.id.edit_birthday, "field 'et_birthday'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.edit_period, "field 'et_period' and method 'editPeriodOnClick'");
        target.et_period = Utils.castView(view, R.id.edit_period, "field 'et_period'", MaterialEditText.class);
        view7f0900eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editPeriodOnClick();
            }
        });
        target.ccp = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'ccp'", com.hbb20.CountryCodePicker.class);
        target.helpPeriod = Utils.findRequiredViewAsType(source, R.id.tx_help_period, "field 'helpPeriod'", Help.class);
        target.helpPhoneNotVerified = Utils.findRequiredViewAsType(source, R.id.help_phone_not_verified, "field 'helpPhoneNotVerified'", Help.class);
        view = Utils.findRequiredView(source, R.id.btn_verify_phone, "field 'btnVerifyPhone' and method 'verifyPhoneOnClick'");
        target.btnVerifyPhone = Utils.castView(view, R.id.btn_verify_phone, "field 'btnVerifyPhone'", Button.class);
        view7f0900a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyPhoneOnClick();
            }
        });
        target.imgVerifyPhoneGuide = Utils.findRequiredViewAsType(source, R.id.img_verify_phone_guide, "field 'imgVerifyPhoneGuide'", ImageView.class);
        // help_period_guide and btn_save are bound only for clicks, with no fragment field for
        // either.
        view = Utils.findRequiredView(source, R.id.help_period_guide, "method 'periodGuideOnClick'");
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.periodGuideOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveOnClick'");
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyAccountFragment target = this.target;
        // this.target is cleared before any field is touched, so a repeat call stops here instead
        // of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_email = null;
        target.et_phone = null;
        target.et_password = null;
        target.et_birthday = null;
        target.et_period = null;
        target.ccp = null;
        target.helpPeriod = null;
        target.helpPhoneNotVerified = null;
        target.btnVerifyPhone = null;
        target.imgVerifyPhoneGuide = null;

        // Removing each listener drops the view's reference to the fragment, which the listener
        // holds through the captured target.
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
        view7f0900eb.setOnClickListener(null);
        view7f0900eb = null;
        view7f0900a1.setOnClickListener(null);
        view7f0900a1 = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
    }
}
