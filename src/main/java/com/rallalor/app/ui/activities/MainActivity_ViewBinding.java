/*
 * Binds four MainActivity views with ButterKnife, a view pager and the snackbar frame, text and
 * progress views, by looking each one up by id under a root view; unbind() clears those fields and
 * fails if it is called a second time.
 */
package com.rallalor.app.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;
import com.rallalor.app.ui.components.RadialProgressView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Roots the lookup at the window's decor view, so the layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'mViewPager'", ViewPager.class);
    target.mSnackbarView = Utils.findRequiredViewAsType(source, R.id.frame_snackbar, "field 'mSnackbarView'", FrameLayout.class);
    target.mSnackText = Utils.findRequiredViewAsType(source, R.id.tx_snackbar, "field 'mSnackText'", TextView.class);
    target.mSnackProgress = Utils.findRequiredViewAsType(source, R.id.snack_progress, "field 'mSnackProgress'", RadialProgressView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the four fields is all that unbinding needs.
    target.mViewPager = null;
    target.mSnackbarView = null;
    target.mSnackText = null;
    target.mSnackProgress = null;
  }
}
