/*
 * An arc spinner that keeps itself animating by requesting another frame at the end of every
 * onDraw. The arc's start angle comes from the uptime clock and turns once per rotationTime. The
 * sweep either pulses while indeterminate or follows progress, which setProgress sets directly or
 * animates over 200 ms.
 */
package com.rallalor.app.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rallalor.app.AndroidUtilities;

/**
 * A turning arc: a spinner while indeterminate, otherwise an arc as long as the progress.
 */
public class RadialProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts as a spinner; setIndeterminate(false) makes the sweep follow progress.
     */
    private boolean indeterminate = true;
    private float progress;
    /**
     * Milliseconds per full turn; it must not be zero, since onDraw takes the clock modulo it and
     * divides by it.
     */
    private int rotationTime = 2000;
    private ValueAnimator animator;

    public RadialProgressView(Context context) {
        this(context, null);
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff61b1ec);
        paint.setStrokeWidth(AndroidUtilities.dp2px(3));
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int dp) {
        paint.setStrokeWidth(AndroidUtilities.dp2px(dp));
        invalidate();
    }

    public void setRotationTime(int millis) {
        rotationTime = millis;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setProgress(float value, boolean animated) {
        // Only one animator writes progress at a time; the new one starts from the current value.
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            animator = ValueAnimator.ofFloat(progress, value).setDuration(200);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = value;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp in each direction unless the specs require another size.
        int size = AndroidUtilities.dp2px(40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroked arc stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        long now = SystemClock.uptimeMillis();
        // Minus 90 puts angle 0 at the top; e.g. rotationTime 2000 and uptime 2500 give 360 * 500
        // / 2000 - 90 = 0 degrees, the three o'clock position.
        float start = 360f * (now % rotationTime) / rotationTime - 90;
        // The spinner's arc grows and shrinks once every one and a half turns.
        float sweep = indeterminate
                ? 30 + 240 * (0.5f - 0.5f * (float) Math.cos(2 * Math.PI * now / (rotationTime * 1.5)))
                : Math.max(4, 360 * Math.min(progress, 1f));
        // The indeterminate sweep ranges from 30 to 270 degrees; the determinate one is at least 4
        // degrees, so zero progress still shows a dot, and at most 360, e.g. progress 0.5 gives
        // 180.
        canvas.drawArc(rect, start, sweep, false, paint);
        // Schedules the next frame in both modes, so the view redraws continually while it is
        // drawn.
        postInvalidateOnAnimation();
    }
}
