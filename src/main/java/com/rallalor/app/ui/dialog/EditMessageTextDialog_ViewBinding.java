/*
 * Binds EditMessageTextDialog's three edit fields and routes debounced taps on the cancel and save
 * views to onCancel and onPositive. The two tap views are looked up only to attach listeners, not
 * stored on the target. unbind clears the fields and listeners and throws IllegalStateException if
 * it is called a second time.
 */
package com.rallalor.app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EditMessageTextDialog_ViewBinding implements Unbinder {
    private EditMessageTextDialog target;

    private View view7f090244;
    private View view7f09026f;

    public EditMessageTextDialog_ViewBinding(EditMessageTextDialog target, View source) {
        this.target = target;

        View view;
        target.et_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'et_title'", MaterialEditText.class);
        target.et_event_name = Utils.findRequiredViewAsType(source, R.id.edit_event_name, "field 'et_event_name'", MaterialEditText.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        // Only a listener is attached here, so the description names just the method and not a
        // field.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        view7f090244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onPositive'");
        view7f09026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositive();
            }
        });
    }

    @Override
    public void unbind() {
        EditMessageTextDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_title = null;
        target.et_event_name = null;
        target.et_message = null;

        // Removing the listeners stops these views from holding on to the dialog after unbind.
        view7f090244.setOnClickListener(null);
        view7f090244 = null;
        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
    }
}
