/*
 * Binds the fragment's title and navigation views by id from the inflated layout, failing if
 * either is missing, and clears both fields again on unbind.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class SelectTrusteesFragment_ViewBinding implements Unbinder {
  private SelectTrusteesFragment target;

  public SelectTrusteesFragment_ViewBinding(SelectTrusteesFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.frame_navigation = Utils.findRequiredView(source, R.id.frame_navigation, "field 'frame_navigation'");
  }

  @Override
  public void unbind() {
    SelectTrusteesFragment target = this.target;
    // A second unbind is an error; target is cleared first so each binding instance can unbind
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.frame_navigation = null;
  }
}
