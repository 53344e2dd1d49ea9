/*
 * Wires three fields of a ReceivedMessagesFragment, swipe_refresh, recyclerView and
 * tv_no_messages, to views found by id in the given layout. Each lookup throws an exception naming
 * the field if the view is missing or of the wrong type. unbind() clears the target reference
 * first and then nulls the three fields. It may run only once, and a second call throws
 * IllegalStateException.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class ReceivedMessagesFragment_ViewBinding implements Unbinder {
  private ReceivedMessagesFragment target;

  public ReceivedMessagesFragment_ViewBinding(ReceivedMessagesFragment target, View source) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_messages, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_messages = Utils.findRequiredViewAsType(source, R.id.tv_no_messages, "field 'tv_no_messages'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedMessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.recyclerView = null;
    target.tv_no_messages = null;
  }
}
