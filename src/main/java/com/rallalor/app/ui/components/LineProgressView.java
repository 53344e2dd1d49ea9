/*
 * A thin horizontal progress bar: a full-width track and, over it, a fill whose width is the
 * progress fraction of the view width. setProgress either jumps to the value or animates to it
 * over 300 ms, and each animation frame stores the value and redraws.
 */
package com.rallalor.app.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallalor.app.AndroidUtilities;

/**
 * A flat bar filled from the left to the progress (0..1).
 */
public class LineProgressView extends View {

    private final Paint paint = new Paint();
    private float progress;
    private ValueAnimator animator;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float value, boolean animated) {
        // Cancelling an earlier animation keeps two animators from writing progress at once; the
        // new animation starts from wherever the cancelled one stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            animator = ValueAnimator.ofFloat(progress, value).setDuration(300);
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
        // Width follows the parent's spec; height defaults to 3dp unless the spec demands another
        // size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(AndroidUtilities.dp2px(3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track uses the fill's colour at a lower alpha.
        paint.setColor(0x3361b1ec);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xff61b1ec);
        // Values above 1 are capped, so 1.5 still fills exactly the width; e.g. width 300 px and
        // progress 0.25 fill the first 75 px.
        canvas.drawRect(0, 0, getWidth() * Math.min(progress, 1f), getHeight(), paint);
    }
}
