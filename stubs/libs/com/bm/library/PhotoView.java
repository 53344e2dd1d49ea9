// A stand-in for the PhotoView library's PhotoView, written for this app: an ImageView with pinch zoom
// (about its centre) that can be switched on and off, and that can grow out of or shrink into another
// view's rectangle.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final long ANIMA_DURATION = 300;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /** Starts at the rectangle of from and grows to this view's own place and size. */
    public void animaFrom(Info from) {
        if (isLaidOut() && getWidth() > 0) {
            growFrom(from.rect);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                growFrom(from.rect);
            }
        });
    }

    /** Moves from where the view is now into the rectangle of to, then runs onEnd. */
    public void animaTo(Info to, Runnable onEnd) {
        if (getWidth() == 0 || getHeight() == 0) {
            // not laid out yet: nothing on screen to move
            onEnd.run();
            return;
        }
        // The pivot moves to the corner without a visible jump.
        setTranslationX(getTranslationX() + getPivotX() * (1 - getScaleX()));
        setTranslationY(getTranslationY() + getPivotY() * (1 - getScaleY()));
        setPivotX(0);
        setPivotY(0);
        RectF own = ownRect();
        animate().translationX(to.rect.left - own.left).translationY(to.rect.top - own.top)
                .scaleX(to.rect.width() / own.width()).scaleY(to.rect.height() / own.height())
                .setDuration(ANIMA_DURATION).withEndAction(onEnd).start();
    }

    private void growFrom(RectF from) {
        animate().cancel();
        setPivotX(0);
        setPivotY(0);
        RectF own = ownRect();
        setTranslationX(from.left - own.left);
        setTranslationY(from.top - own.top);
        setScaleX(from.width() / own.width());
        setScaleY(from.height() / own.height());
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIMA_DURATION).start();
    }

    /** The on-screen rectangle this view takes without translation or scale. */
    private RectF ownRect() {
        float translationX = getTranslationX(), translationY = getTranslationY();
        float scaleX = getScaleX(), scaleY = getScaleY();
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        RectF rect = getInfo().rect;
        setTranslationX(translationX);
        setTranslationY(translationY);
        setScaleX(scaleX);
        setScaleY(scaleY);
        return rect;
    }
}
