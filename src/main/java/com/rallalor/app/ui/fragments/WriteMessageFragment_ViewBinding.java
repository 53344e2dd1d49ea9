/*
 * Connects WriteMessageFragment to its layout for ButterKnife. The constructor looks up the three
 * edit fields and the back and next buttons in the source view and routes the button clicks to
 * backOnClick and nextOnClick. unbind undoes all of this and may run only once. The two view
 * fields keep the buttons so their listeners can be removed later.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class WriteMessageFragment_ViewBinding implements Unbinder {
  private WriteMessageFragment target;

  private View view2131296423;

  private View view2131296427;

  public WriteMessageFragment_ViewBinding(final WriteMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all three fields.
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'et_title'", MaterialEditText.class);
    target.et_event_name = Utils.findRequiredViewAsType(source, R.id.edit_event_name, "field 'et_event_name'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backOnClick'");
    view2131296423 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "method 'nextOnClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    WriteMessageFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_message = null;
    target.et_title = null;
    target.et_event_name = null;

    // Clearing the listeners drops the anonymous classes that still hold the fragment.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
