/*
 * Binds TimelineFragment's four view fields. The constructor finds the list, the refresh layout,
 * the empty view and the footer by id in the given root and fails if any of them is missing.
 * unbind sets the fields back to null. Only the list and the refresh layout are type-checked; the
 * other two stay plain views.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class TimelineFragment_ViewBinding implements Unbinder {
  private TimelineFragment target;

  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_timeline, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    TimelineFragment target = this.target;
    // unbind can succeed once per instance; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.emptyView = null;
    target.bottomView = null;
  }
}
