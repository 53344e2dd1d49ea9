/*
 * Connects a SelectTrusteesDialog to its inflated layout: the constructor fills recyclerView and
 * tv_no_trustees and routes the cancel and save views to onNegative and onPositive, and unbind
 * clears those fields and listeners exactly once.
 */
package com.rallalor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class SelectTrusteesDialog_ViewBinding implements Unbinder {
  private SelectTrusteesDialog target;

  private View cancelView;
  private View saveView;

  public SelectTrusteesDialog_ViewBinding(final SelectTrusteesDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes findRequiredViewAsType throw with the field
    // named in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_trustees, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_trustees = Utils.findRequiredViewAsType(source, R.id.tv_no_trustees, "field 'tv_no_trustees'", TextView.class);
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
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap on save reaches onPositive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositive();
      }
    });
  }

  @Override
  public void unbind() {
    SelectTrusteesDialog target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_trustees = null;

    // Removing the listeners drops their references to target as well as to the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
