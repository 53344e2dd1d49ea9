/*
 * Screen contract for writing a message, with an upload percent and closing.
 */
package com.rallalor.app.ui.views;

public interface WriteMessageView extends IView {

    void setPercent(int percent);

    void finishActivity();
}
