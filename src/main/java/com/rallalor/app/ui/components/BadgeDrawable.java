/*
 * Drawable that paints a count badge in the top-right corner of its bounds. setCount maps the
 * number to its label and invalidates, and draw sizes the dot and text from the bounds, so the
 * badge scales with the view it sits on. Alpha and colour filter are passed to the paints and also
 * trigger a redraw.
 */
package com.rallalor.app.ui.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A count in a red dot at the top right of its bounds ("9+" from 9 on, as in the drawer rows);
 * nothing while the count is 0. Meant as a layer over an icon.
 */
public class BadgeDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public BadgeDrawable() {
        // Default dot colour; the text is always white.
        this(0xffe53935);
    }

    BadgeDrawable(int color) {
        paint.setColor(color);
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        // -3 and 0 give "", which hides the badge; 5 gives "5"; 9 and 12 both give "9+".
        text = count <= 0 ? "" : count >= 9 ? "9+" : String.valueOf(count);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // Bounds of 48 by 48 give a radius of 14.4 with the centre 14.4 in from the top and right
        // edges.
        float radius = Math.min(bounds.width(), bounds.height()) * 0.3f;
        float cx = bounds.right - radius, cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, paint);
        // Two-character labels use smaller text: with radius 14.4, "5" is 20.16 high and "9+" is
        // 15.84.
        textPaint.setTextSize(radius * (text.length() > 1 ? 1.1f : 1.4f));
        // Ascent is negative and descent positive, so subtracting their mean from cy centres the
        // glyphs vertically on the dot.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the dot takes the filter; the text keeps its own colour.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Most of the bounds stay transparent around the dot, so it is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
