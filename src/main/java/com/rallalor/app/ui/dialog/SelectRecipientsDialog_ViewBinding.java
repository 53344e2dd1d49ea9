/*
 * Binds a SelectRecipientsDialog to an inflated view: the constructor fills the list and
 * empty-text fields and wires the cancel and save views to onNegative and onPositive, and unbind
 * reverses all of it and may run only once.
 */
package com.rallalor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class SelectRecipientsDialog_ViewBinding implements Unbinder {
  private SelectRecipientsDialog target;

  private View cancelView;
  private View saveView;

  public SelectRecipientsDialog_ViewBinding(final SelectRecipientsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, with the
    // quoted text naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recipients, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_recipients = Utils.findRequiredViewAsType(source, R.id.tv_no_recipients, "field 'tv_no_recipients'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onNegative'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable runs, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onPositive'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositive();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRecipientsDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_recipients = null;

    // Removing the listeners also drops their captured reference to target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
