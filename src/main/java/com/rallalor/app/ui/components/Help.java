/*
 * A TextView that paints a rounded bubble behind its text and fades in when shown. The constructor
 * supplies a default padding, onDraw fills the bubble before the text, and show and hide switch
 * visibility, show with a 200 ms alpha animation.
 */
package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;

/**
 * A help note in a rounded bubble, shown and hidden on demand.
 */
public class Help extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public Help(Context context) {
        this(context, null);
    }

    public Help(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xfffff4d6);
        // Padding from XML or a style is kept; the 12dp default applies only when both left and
        // top padding are zero.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int padding = AndroidUtilities.dp2px(12);
            setPadding(padding, padding, padding, padding);
        }
    }

    public void show() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200);
    }

    public void hide() {
        // Cancelling first stops a fade-in still running from show from changing alpha after the
        // view is gone.
        animate().cancel();
        setAlpha(1f);
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = AndroidUtilities.dp2px(8);
        rect.set(0, 0, getWidth(), getHeight());
        // Drawn before super.onDraw so the text lands on top of the bubble.
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
