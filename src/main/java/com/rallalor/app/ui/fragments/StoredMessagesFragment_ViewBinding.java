/*
 * Binds the StoredMessagesFragment layout to the fragment's view fields and routes clicks on the
 * filter button to filterOnClick. The constructor looks up each id in the source view. unbind
 * nulls the fields and detaches the click listener.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class StoredMessagesFragment_ViewBinding implements Unbinder {
  private StoredMessagesFragment target;

  private View filterView;

  public StoredMessagesFragment_ViewBinding(StoredMessagesFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup fail with an IllegalStateException
    // that names the field in the quoted text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_stored_messages, "field 'recyclerView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.tv_no_messages = Utils.findRequiredViewAsType(source, R.id.tv_no_messages, "field 'tv_no_messages'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.filter, "field 'buttonFilter' and method 'filterOnClick'");
    target.buttonFilter = Utils.castView(view, R.id.filter, "field 'buttonFilter'", ImageView.class);
    // Kept so that unbind can remove the listener it installs.
    filterView = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterOnClick();
      }
    });
    target.txFilteredCount = Utils.findRequiredViewAsType(source, R.id.tx_filtered_count, "field 'txFilteredCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StoredMessagesFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe_refresh = null;
    target.tv_no_messages = null;
    target.drawerLayout = null;
    target.filterListView = null;
    target.buttonFilter = null;
    target.txFilteredCount = null;

    // Removing the listener drops its reference to the fragment.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
