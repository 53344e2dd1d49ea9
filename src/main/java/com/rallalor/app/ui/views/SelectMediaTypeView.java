/*
 * Screen contract for picking a media type, with nothing beyond the base contract.
 */
package com.rallalor.app.ui.views;

public interface SelectMediaTypeView extends IView {
}
