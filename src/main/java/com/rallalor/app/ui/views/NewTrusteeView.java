/*
 * Screen contract for adding a trustee, which can close itself.
 */
package com.rallalor.app.ui.views;

public interface NewTrusteeView extends IView {

    void closeView();
}
