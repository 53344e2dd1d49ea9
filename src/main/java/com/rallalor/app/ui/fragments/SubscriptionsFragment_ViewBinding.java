/*
 * Wires the btn_see_plans view to SubscriptionsFragment.seePlansOnClick through a debounced click
 * listener. unbind clears the target and removes that listener.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class SubscriptionsFragment_ViewBinding implements Unbinder {
  private SubscriptionsFragment target;

  private View viewSource;

  public SubscriptionsFragment_ViewBinding(SubscriptionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_see_plans, "method 'seePlansOnClick'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seePlansOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding works only once; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
