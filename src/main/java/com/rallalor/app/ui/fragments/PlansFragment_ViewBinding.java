/*
 * Binds the recyclerSkus field of a PlansFragment to the view with that id in the given layout.
 * The lookup throws if the view is missing or is not a RecyclerView. unbind() nulls the field and
 * may run once; a second call throws IllegalStateException.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class PlansFragment_ViewBinding implements Unbinder {
  private PlansFragment target;

  public PlansFragment_ViewBinding(PlansFragment target, View source) {
    this.target = target;

    target.recyclerSkus = Utils.findRequiredViewAsType(source, R.id.recyclerSkus, "field 'recyclerSkus'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSkus = null;
  }
}
