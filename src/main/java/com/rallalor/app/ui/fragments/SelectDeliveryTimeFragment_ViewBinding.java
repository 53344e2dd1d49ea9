/*
 * Connects a SelectDeliveryTimeFragment to its inflated layout. The constructor looks up the
 * picker and the label and assigns them to the fragment's fields, then routes the back and next
 * buttons to onPrevClick and onNextClick through debouncing click listeners. unbind reverses every
 * one of those steps and may run only once.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class SelectDeliveryTimeFragment_ViewBinding implements Unbinder {
  private SelectDeliveryTimeFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View view7f0900a7;

  private View view7f0900ab;

  @UiThread
  public SelectDeliveryTimeFragment_ViewBinding(final SelectDeliveryTimeFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing or the view has the wrong type; the
    // string names the field or method in that error.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.delivery_time_picker, "field 'timePicker'", TimePicker.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onPrevClick'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onNextClick'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryTimeFragment target = this.target;
    // A second unbind fails fast instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the fragment and the old view
    // hierarchy.
    target.timePicker = null;
    target.tv_time = null;

    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
