package com.rallalor.app.ui.other;

import android.view.View;

/**
 * A no-op view modifier.
 */
public class NoOpViewModifier implements ViewModifier {

  /**
   * Returns the same instance untouched and has no side effects.
   */
  @Override
  public <T extends View> T modify(T view) {
    // no-op
    return view;
  }

}
