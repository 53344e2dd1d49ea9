/*
 * Connects a PageTrustees fragment to views in an inflated layout, and later undoes it. The
 * constructor looks up four required views by id and stores each in a field of the fragment. It
 * also attaches a debounced click listener to the add-more button that calls addMoreOnClick.
 * unbind() may be called once after the constructor: it nulls those fields and removes the
 * listener, and a second call throws IllegalStateException.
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

public class PageTrustees_ViewBinding implements Unbinder {
  private PageTrustees target;

  /**
   * Kept only so unbind() can detach the click listener from the same button.
   */
  private View view7f090073;

  public PageTrustees_ViewBinding(final PageTrustees target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_my_trustees, "field 'recyclerView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.tv_no_trustees = Utils.findRequiredViewAsType(source, R.id.tv_no_trustees, "field 'tv_no_trustees'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.add_more_button, "method 'addMoreOnClick'");
    view7f090073 = view;
    // The debouncing listener ignores clicks that follow another too closely, so a burst of taps
    // does not call addMoreOnClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addMoreOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PageTrustees target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.tv_no_trustees = null;
    target.floatingActionButton = null;

    view7f090073.setOnClickListener(null);
    view7f090073 = null;
  }
}
