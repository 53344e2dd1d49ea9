/*
 * Connects the details fragment to its layout. The constructor looks up the three text views and
 * the button by id in the given root, stores them in the fragment's fields, and routes button
 * clicks to viewOnClick through a debouncing listener. unbind clears those fields and the
 * listener, and it can succeed only once per instance.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class TimelineActionDetailsFragment_ViewBinding implements Unbinder {
  private TimelineActionDetailsFragment target;

  /**
   * Holds the button so unbind can detach the click listener from that same view.
   */
  private View view7f0900b1;

  public TimelineActionDetailsFragment_ViewBinding(final TimelineActionDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.txDate = Utils.findRequiredViewAsType(source, R.id.tx_date, "field 'txDate'", TextView.class);
    target.txContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'txContent'", TextView.class);
    // The button is looked up once and then cast, so a single lookup serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.button_view, "field 'button' and method 'viewOnClick'");
    target.button = Utils.castView(view, R.id.button_view, "field 'button'", Button.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimelineActionDetailsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.txDate = null;
    target.txContent = null;
    target.button = null;

    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
  }
}
