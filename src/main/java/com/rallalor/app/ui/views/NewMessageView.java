/*
 * Screen contract for a new message, with no calls beyond the base contract.
 */
package com.rallalor.app.ui.views;

public interface NewMessageView extends IView {
}
