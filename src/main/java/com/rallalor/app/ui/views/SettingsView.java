/*
 * Screen contract for settings, with no calls beyond the base contract.
 */
package com.rallalor.app.ui.views;

public interface SettingsView extends IView {
}
