/*
 * Connects a PageMessages fragment to its inflated layout. The constructor looks up four views
 * into the target's fields and attaches click listeners that forward taps on three buttons to the
 * target's handler methods. It keeps each button so that unbind can detach its listener later.
 * unbind reverses all of this once; a second call throws IllegalStateException because the target
 * reference is already null.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;
import com.rallalor.app.ui.components.RadialProgressView;

public class PageMessages_ViewBinding implements Unbinder {
  private PageMessages target;

  private View view2131296923;

  private View view2131296926;

  private View view2131296416;

  public PageMessages_ViewBinding(final PageMessages target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method in the message, if the layout has no
    // view with that id; the typed form also checks the view's class.
    target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_message_counter, "field 'tv_counter'", TextView.class);
    target.counter_progress = Utils.findRequiredViewAsType(source, R.id.counter_progress, "field 'counter_progress'", RadialProgressView.class);
    target.frame_purchase_bottom = Utils.findRequiredView(source, R.id.frame_purchase_bottom, "field 'frame_purchase_bottom'");
    target.trialLabel = Utils.findRequiredViewAsType(source, R.id.trial_label, "field 'trialLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_message, "method 'newMessageOnClick'");
    view2131296923 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched and
    // clicks are re-enabled on the main thread, so a double tap fires newMessageOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMessageOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saved_messages, "method 'savedMessagesOnClick'");
    view2131296926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savedMessagesOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase, "method 'purchaseOnClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before anything else, so a repeated
    // unbind hits the null check and fails.
    PageMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_counter = null;
    target.counter_progress = null;
    target.frame_purchase_bottom = null;
    target.trialLabel = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment, from the
    // buttons that outlive this binding.
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296926.setOnClickListener(null);
    view2131296926 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
