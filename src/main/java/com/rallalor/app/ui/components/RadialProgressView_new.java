/*
 * Adds an icon layer to the arc view: setBackground swaps the drawable and, when animated,
 * crossfades from the old one over 200 ms through the fade fraction. onDraw paints the outgoing
 * icon at 1 - fade, then the incoming one at fade, and only then the inherited arc if withRound is
 * set. The constructor puts the arc into progress mode and sets its colour.
 */
package com.rallalor.app.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A round button: draws its icon drawable and, while withRound is set, a progress arc over its
 * edge. An animated change fades the old icon into the new one.
 */
public class RadialProgressView_new extends RadialProgressView {

    private Drawable current;
    private Drawable previous;
    private boolean withRound;
    /**
     * Opacity of current; at 1 the crossfade is over and previous is no longer drawn.
     */
    private float fade = 1f;
    private ValueAnimator fadeAnimator;

    public RadialProgressView_new(Context context) {
        this(context, null);
    }

    public RadialProgressView_new(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
        setProgressColor(0xffffffff);
    }

    public void setRotationTime(float millis) {
        setRotationTime((int) millis);
    }

    public void setBackground(Drawable drawable, boolean withRound, boolean animated) {
        // Without animation previous is dropped, so the new icon appears at full opacity at once.
        previous = animated ? current : null;
        current = drawable;
        this.withRound = withRound;
        fade = 1f;
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // Setting the same drawable again skips the fade, since both layers would be the same
        // object.
        if (previous != null && previous != current) {
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            fadeAnimator.addUpdateListener(a -> {
                fade = (float) a.getAnimatedValue();
                invalidate();
            });
            fadeAnimator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (previous != null && fade < 1f) {
            drawIcon(canvas, previous, 1f - fade);
        }
        if (current != null) {
            drawIcon(canvas, current, fade);
        }
        if (withRound) {
            // Only the parent's onDraw posts the next frame, so without withRound the view redraws
            // only when invalidated.
            super.onDraw(canvas);
        }
    }

    private void drawIcon(Canvas canvas, Drawable drawable, float alpha) {
        // The icon fills the largest centred square; e.g. a 120 by 80 px view gives an 80 px
        // square at left 20, top 0.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        drawable.setBounds(left, top, left + size, top + size);
        // Alpha 0.25 becomes 63.
        drawable.setAlpha((int) (255 * alpha));
        drawable.draw(canvas);
    }
}
