/*
 * Finds the five settings views in the inflated layout by id, checks their types and assigns them
 * to the fragment's fields; unbind sets those fields back to null.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallalor.app.R;
import com.rallalor.app.ui.components.TextCell;
import com.rallalor.app.ui.components.TextCheckCell;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // Fails at once when the id is missing or the view has the wrong class, naming the field in
    // the error.
    target.et_language = Utils.findRequiredViewAsType(source, R.id.edit_language, "field 'et_language'", MaterialEditText.class);
    target.checkNotifications = Utils.findRequiredViewAsType(source, R.id.sb_notifications, "field 'checkNotifications'", TextCheckCell.class);
    target.checkLock = Utils.findRequiredViewAsType(source, R.id.check_lock, "field 'checkLock'", TextCheckCell.class);
    target.txChangePin = Utils.findRequiredViewAsType(source, R.id.tx_set_pin, "field 'txChangePin'", TextCell.class);
    target.save_button = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save_button'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because the first clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_language = null;
    target.checkNotifications = null;
    target.checkLock = null;
    target.txChangePin = null;
    target.save_button = null;
  }
}
