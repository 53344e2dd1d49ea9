/*
 * Screen contract for picking a delivery date, with nothing beyond the base contract.
 */
package com.rallalor.app.ui.views;

public interface SelectDeliveryDateView extends IView {
}
