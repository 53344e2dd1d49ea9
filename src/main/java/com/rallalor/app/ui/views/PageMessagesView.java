/*
 * Screen contract for a messages page with a counter label and its progress indicator.
 */
package com.rallalor.app.ui.views;

public interface PageMessagesView extends IView {

    void setCounterText(String cnt);

    void showCounterProgress(boolean show);
}
