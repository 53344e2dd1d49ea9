/*
 * A replacement span: getSize reserves the text width at the span's own size plus 1.5 text sizes.
 * draw uses that space for a gap of half a text size, then a pill one text size wider than the
 * text, with the text inside it. Both work on a copy of the line's paint so the line keeps its own
 * text size.
 */
package com.rallalor.app.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at the given size in a pill of the background colour, set off a little from the
 * text before it and centred on the line's text.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float textSize;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // E.g. textSize 20 and text 40 px wide reserve 40 + 30 = 70 px: a 10 px gap and a 60 px
        // pill.
        return Math.round(textPaint(paint).measureText(text, start, end) + textSize * 1.5f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        float width = p.measureText(text, start, end);
        // The vertical middle of the surrounding line's text, taken from the line's paint, so the
        // pill centres on it even when the sizes differ.
        float centre = y + (paint.descent() + paint.ascent()) / 2;
        // Half the pill's height: half the small text's height plus a tenth of its size. The
        // corner radius uses the same value, which gives round ends.
        float half = (p.descent() - p.ascent()) / 2 + textSize * 0.1f;
        float left = x + textSize * 0.5f;
        RectF rect = new RectF(left, centre - half, left + width + textSize, centre + half);
        p.setColor(backgroundColor);
        canvas.drawRoundRect(rect, half, half, p);
        p.setColor(textColor);
        // The baseline is chosen so the small text's own middle lands on centre.
        canvas.drawText(text, start, end, left + textSize * 0.5f, centre - (p.descent() + p.ascent()) / 2, p);
    }

    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }
}
