/*
 * Screen contract for picking a delivery time, with nothing beyond the base contract.
 */
package com.rallalor.app.ui.views;

public interface SelectDeliveryTimeView extends IView {
}
