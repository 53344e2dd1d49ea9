/*
 * A settings row built on a TextView that the constructor styles with a 48dp minimum height and
 * 16dp side padding. After its text it draws a one-pixel divider along the bottom when
 * setText(text, true) asked for one.
 */
package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;

/**
 * A settings row of one line of text, with an optional divider below it.
 */
public class TextCell extends TextView {

    private final Paint dividerPaint = new Paint();
    private boolean divider;

    public TextCell(Context context) {
        this(context, null);
    }

    public TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(0xffdcdcdc);
        setTextColor(0xff212121);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(AndroidUtilities.dp2px(48));
        setPadding(AndroidUtilities.dp2px(16), 0, AndroidUtilities.dp2px(16), 0);
    }

    public void setText(String text, boolean divider) {
        setText(text);
        this.divider = divider;
        // The invalidate makes a divider change show even when the text stays the same.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divider) {
            // The divider spans between the horizontal paddings, so it lines up with the text.
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight(), dividerPaint);
        }
    }
}
