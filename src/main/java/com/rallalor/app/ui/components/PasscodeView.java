package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.rallalor.app.R;

/**
 * The lock screen laid over a LockableActivity: hidden until onShow, it takes all touches while
 * shown and hides itself once the delegate accepts the passcode (LockUtils.checkPasscode unlocks the app).
 */
public class PasscodeView extends PasscodeView2 {

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
        setText(R.string.label_enter_current_passcode);
    }

    public void onShow() {
        clear();
        setVisibility(VISIBLE);
        requestFocus();
    }

    public void onResume() {
        requestFocus();
    }

    /**
     * A half-typed passcode is not kept while the app is in the background.
     */
    public void onPause() {
        clear();
    }

    @Override
    protected void onAccepted() {
        setVisibility(GONE);
        super.onAccepted();
    }
}
