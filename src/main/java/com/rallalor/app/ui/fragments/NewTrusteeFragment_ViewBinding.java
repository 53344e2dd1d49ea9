/*
 * Connects NewTrusteeFragment's fields and click handlers to views in its inflated layout, and
 * undoes this on unbind. The constructor finds the three edit fields and the country picker,
 * throwing if any is missing or has the wrong type. It then attaches click listeners that call
 * deleteOnClick, saveOnClick and selectContact. The view7f fields keep the clicked views so unbind
 * can remove their listeners. unbind can run only once.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewTrusteeFragment_ViewBinding implements Unbinder {
    private NewTrusteeFragment target;

    /**
     * Delete button, kept so unbind can remove its listener.
     */
    private View view7f090090;

    /**
     * Save button, kept so unbind can remove its listener.
     */
    private View view7f0901cd;

    /**
     * Contact picker image, kept so unbind can remove its listener.
     */
    private View view7f09014c;

    public NewTrusteeFragment_ViewBinding(final NewTrusteeFragment target, View source) {
        this.target = target;

        View view;
        target.et_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'et_name'", MaterialEditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'et_phone'", MaterialEditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'et_email'", MaterialEditText.class);
        target.ccp = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'ccp'", CountryCodePicker.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteOnClick'");
        view7f090090 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap
        // doesn't open two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_button, "method 'saveOnClick'");
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_from_contact, "method 'selectContact'");
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectContact();
            }
        });
    }

    @Override
    public void unbind() {
        NewTrusteeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of clearing the fields a
        // second time.
        this.target = null;

        target.et_name = null;
        target.et_phone = null;
        target.et_email = null;
        target.ccp = null;

        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
    }
}
