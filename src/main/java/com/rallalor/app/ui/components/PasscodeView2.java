/*
 * Keypad taps and hardware keys both go through onKey, which edits the shared entered buffer and
 * repaints the dot row. The dots view reads that buffer's length to choose filled or outlined
 * circles. When the fourth digit arrives the code is copied, the buffer cleared, and the delegate
 * asked; subclasses override clear and onAccepted to add their own steps.
 */
package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;

/**
 * Passcode entry: a prompt, one dot per digit and a keypad (hardware digit keys work too). Once
 * four digits are typed they go to the delegate's checkPasscode; an accepted code is followed by
 * didAcceptedPassword, a rejected one shakes the dots. Either way the entry starts over empty.
 */
public class PasscodeView2 extends LinearLayout {

    /**
     * Implemented by the owner: checkPasscode judges a four-digit string, and didAcceptedPassword
     * runs only after it returned true.
     */
    public interface PasscodeViewDelegate {
        void didAcceptedPassword();

        boolean checkPasscode(String passcode);
    }

    /**
     * Sets both the number of dots and the length that triggers a check.
     */
    private static final int LENGTH = 4;
    private static final int TEXT_COLOR = 0xff212121;

    /**
     * Digits typed so far, at most LENGTH; shared by onKey, clear and the dots' onDraw.
     */
    private final StringBuilder entered = new StringBuilder();
    private final TextView title;
    private final View dots;
    private PasscodeViewDelegate delegate;

    public PasscodeView2(Context context) {
        this(context, null);
    }

    public PasscodeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Lets the layout take focus in touch mode so onKeyDown receives hardware key events.
        setFocusableInTouchMode(true);

        title = new TextView(context);
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff61b1ec);
        paint.setStrokeWidth(AndroidUtilities.dp2px(2));
        dots = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float step = AndroidUtilities.dp2px(32);
                // Centres the dot row; e.g. width 400 px and step 96 px give x = (400 - 288) / 2 =
                // 56, then 152, 248 and 344.
                float x = (getWidth() - step * (LENGTH - 1)) / 2f;
                for (int i = 0; i < LENGTH; i++, x += step) {
                    // With two digits entered, dots 0 and 1 are filled and dots 2 and 3 outlined.
                    paint.setStyle(i < entered.length() ? Paint.Style.FILL : Paint.Style.STROKE);
                    canvas.drawCircle(x, getHeight() / 2f, AndroidUtilities.dp2px(7), paint);
                }
            }
        };
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp2px(56));
        dotsParams.bottomMargin = AndroidUtilities.dp2px(16);
        addView(dots, dotsParams);

        TypedValue pressed = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, pressed, true);
        // '<' is backspace (a long press clears all), ' ' an empty cell.
        String keys = "123456789 0<";
        // Each cell reads keys at index row * 3 + col; e.g. row 3, col 2 is index 11, the
        // backspace.
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final char key = keys.charAt(row * 3 + col);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(TEXT_COLOR);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                // The blank cell gets no text, background or listener; it only keeps the grid
                // aligned.
                if (key != ' ') {
                    button.setText(key == '<' ? "\u232B" : String.valueOf(key));
                    button.setBackgroundResource(pressed.resourceId);
                    button.setOnClickListener(v -> onKey(key));
                }
                if (key == '<') {
                    button.setOnLongClickListener(v -> {
                        clear();
                        return true;
                    });
                }
                // Zero width with weight 1 splits each 264dp row into three equal cells.
                line.addView(button, new LayoutParams(0, AndroidUtilities.dp2px(64), 1f));
            }
            addView(line, new LayoutParams(AndroidUtilities.dp2px(264), LayoutParams.WRAP_CONTENT));
        }
    }

    public void setDelegate(PasscodeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setText(int resId) {
        title.setText(resId);
    }

    /**
     * Protected so PasscodeView can empty the entry on show and on pause.
     */
    protected void clear() {
        entered.setLength(0);
        dots.invalidate();
    }

    /**
     * Runs after the delegate accepted the code.
     */
    protected void onAccepted() {
        delegate.didAcceptedPassword();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_7 maps to '0' + 7, the character
            // '7'.
            onKey((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            onKey('<');
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onKey(char key) {
        if (key == '<') {
            // Backspace on an empty entry changes nothing, though the dots still redraw.
            if (entered.length() > 0) {
                entered.setLength(entered.length() - 1);
            }
        } else if (entered.length() < LENGTH) {
            entered.append(key);
        }
        dots.invalidate();
        if (entered.length() == LENGTH) {
            String passcode = entered.toString();
            // Cleared before the delegate runs, so neither outcome leaves digits behind.
            clear();
            if (delegate != null && delegate.checkPasscode(passcode)) {
                onAccepted();
            } else {
                // Without a delegate every code counts as rejected.
                AndroidUtilities.shakeView(dots, 2, 0);
            }
        }
    }
}
