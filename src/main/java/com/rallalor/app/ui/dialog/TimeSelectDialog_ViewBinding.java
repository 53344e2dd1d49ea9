/*
 * Binds a TimeSelectDialog to its layout: the constructor fills timePicker and tv_time and sends
 * taps on the cancel and save views to onNegative and onPositive, and unbind undoes this, failing
 * if run twice.
 */
package com.rallalor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class TimeSelectDialog_ViewBinding implements Unbinder {
  private TimeSelectDialog target;

  private View cancelView;
  private View saveView;

  public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TimePicker.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onNegative'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onPositive'");
    saveView = view;
    // Debounced so that a fast double tap on save calls onPositive, and through it the callback,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositive();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.tv_time = null;

    // Clearing the listeners releases their captured target along with the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
