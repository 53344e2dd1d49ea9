/*
 * Binds DatePickerDialog's fields to views in the inflated layout and routes debounced taps on the
 * cancel and save views to onCancel and onPositive. The constructor fills the target's fields and
 * attaches the listeners; unbind clears both. unbind can succeed only once, because a second call
 * finds target null and throws IllegalStateException.
 */
package com.rallalor.app.ui.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
    private DatePickerDialog target;

    /**
     * Kept so that unbind can detach the click listeners set on these views.
     */
    private View view7f090244;
    private View view7f09026f;

    public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
        this.target = target;

        View view;
        // Fails if the view is missing or has another type; the description string names the field
        // in that error.
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        view7f090244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onPositive'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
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
        DatePickerDialog target = this.target;
        // The target is cleared before the fields, so any later unbind call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.datePicker = null;
        target.tv_date = null;
        target.tv_title = null;
        target.tv_cancel = null;
        target.tv_save = null;

        view7f090244.setOnClickListener(null);
        view7f090244 = null;
        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
    }
}
