/*
 * Connects the fragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each required view by id and assigns it to the matching fragment field,
 * checking the expected type. The description strings it passes name the field or method in the
 * error raised when a view is missing. Three views, delete, save and contact import, get click
 * listeners that forward to deleteOnClick, saveOnClick and selectContact. unbind undoes all of
 * this by nulling the fields and detaching the listeners. The stored target marks whether bindings
 * are still live, so a second unbind throws.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewRecipientFragment_ViewBinding implements Unbinder {
  private NewRecipientFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View deleteButtonView;

  private View saveButtonView;

  private View selectContactView;

  public NewRecipientFragment_ViewBinding(final NewRecipientFragment target, View source) {
    this.target = target;

    target.et_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'et_email'", MaterialEditText.class);
    target.et_relation = Utils.findRequiredViewAsType(source, R.id.edit_relation, "field 'et_relation'", MaterialEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'et_name'", MaterialEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'et_phone'", MaterialEditText.class);
    target.switchHidden = Utils.findRequiredViewAsType(source, R.id.switchHidden, "field 'switchHidden'", CheckBox.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'ccp'", CountryCodePicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteOnClick'");
    deleteButtonView = view;
    // ButterKnife's debouncing listener drops repeated clicks that fire in quick succession, so a
    // double tap doesn't save or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'saveOnClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_from_contact, "method 'selectContact'");
    selectContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectContact();
      }
    });
  }

  @Override
  public void unbind() {
    NewRecipientFragment target = this.target;
    // target is cleared first, so any later unbind call fails here instead of dereferencing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.et_relation = null;
    target.et_name = null;
    target.et_phone = null;
    target.switchHidden = null;
    target.ccp = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    selectContactView.setOnClickListener(null);
    selectContactView = null;
  }
}
