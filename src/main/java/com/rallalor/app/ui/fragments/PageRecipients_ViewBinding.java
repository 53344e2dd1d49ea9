/*
 * Connects a PageRecipients fragment to its inflated layout. The constructor fills the list,
 * refresh layout, placeholder text and floating button fields, and sends clicks on add_more_button
 * to addMoreOnClick. unbind clears those fields and the listener once; a second call throws
 * IllegalStateException.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallalor.app.R;

public class PageRecipients_ViewBinding implements Unbinder {
  private PageRecipients target;

  private View view2131296371;

  public PageRecipients_ViewBinding(final PageRecipients target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message if the id is missing or the
    // view is not of the stated class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_my_recipients, "field 'recyclerView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.tv_no_recipients = Utils.findRequiredViewAsType(source, R.id.tv_no_recipients, "field 'tv_no_recipients'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    // Only add_more_button is wired here. The fragment wires the floating button to the same
    // addMoreOnClick itself.
    view = Utils.findRequiredView(source, R.id.add_more_button, "method 'addMoreOnClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoreOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls the target before clearing, so a repeated unbind fails on the check.
    PageRecipients target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.tv_no_recipients = null;
    target.floatingActionButton = null;

    // Detaching the listener drops its reference to the fragment from the button.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
