/*
 * Screen contract for attaching image, video or voice content, with a title, a permission request
 * and a timer label.
 */
package com.rallalor.app.ui.views;

import android.view.View;

import androidx.annotation.StringRes;

public interface AttachContentView extends IView {

    int getContentType();

    void setTitle(@StringRes int title);

    void configureImageAttach();

    void configureVideoAttach();

    void configureVoiceAttach();

    void checkPermissions(String[] permissions);

    /**
     * The overloads take either a number or ready-made text for the timer.
     */
    void setTimerText(int s);

    void setTimerText(String s);

    void setTimerClickListener(View.OnClickListener listener);
}
