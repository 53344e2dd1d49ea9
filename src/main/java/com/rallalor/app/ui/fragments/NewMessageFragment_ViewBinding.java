/*
 * Binds NewMessageFragment's pager and guide-text fields and sends clicks on button_custom_message
 * to customMessageOnClick. unbind clears both fields and removes the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallalor.app.R;

public class NewMessageFragment_ViewBinding implements Unbinder {
    private NewMessageFragment target;

    /**
     * Holds the custom message button, which has no fragment field, so unbind can remove its
     * listener.
     */
    private View view7f0900a9;

    public NewMessageFragment_ViewBinding(final NewMessageFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_suggestions, "field 'mViewPager'", ViewPager.class);
        target.txGuide = Utils.findRequiredViewAsType(source, R.id.tx_guide, "field 'txGuide'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_custom_message, "method 'customMessageOnClick'");
        view7f0900a9 = view;
        // The listener captures the final target parameter, so clicks reach the fragment until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customMessageOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.txGuide = null;

        view7f0900a9.setOnClickListener(null);
        view7f0900a9 = null;
    }
}
