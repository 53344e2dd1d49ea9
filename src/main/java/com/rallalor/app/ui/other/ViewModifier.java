package com.rallalor.app.ui.other;

import android.view.View;

/**
 * An object that modifies the given view.
 */
public interface ViewModifier {

  /**
   * @param view The view to modify.
   * @return The modified view.
   */
  <T extends View> T modify(T view);

}
