/*
 * A seek bar drawn as a 2dp track inset 8dp on each side and filled up to progress, with a thumb
 * only while draggable. A touch down starts a drag that follows the finger. Up or cancel ends it
 * and reports the last position to the delegate. isDragging exposes the drag state.
 */
package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallalor.app.AndroidUtilities;

/**
 * A playback bar. While draggable it shows a thumb, and the position where a drag ends is reported
 * to the delegate.
 */
public class SeekBarView extends View {

    public interface SeekBarViewDelegate {
        void onSeekBarDrag(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekBarViewDelegate delegate;
    /**
     * Fraction of the track from 0 to 1; setProgress stores any value and onDraw clamps it, while
     * drags store clamped values.
     */
    private float progress;
    private boolean dragging;
    private boolean notDraggable;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(SeekBarViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setNotDraggable(boolean notDraggable) {
        this.notDraggable = notDraggable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(AndroidUtilities.dp2px(32), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notDraggable) {
            return false;
        }
        int action = event.getActionMasked();
        // The parent is asked not to intercept, so a scrolling container cannot take over the
        // drag.
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Moves without a preceding down on this view are not handled.
        if (!dragging) {
            return false;
        }
        // On cancel the last position is kept instead of reading the event's coordinate.
        if (action != MotionEvent.ACTION_CANCEL) {
            int inset = AndroidUtilities.dp2px(8);
            // Finger x is mapped into the inset track and clamped; e.g. width 200 px and inset 24
            // px: x 100 gives (100 - 24) / 152 = 0.5.
            progress = Math.max(0f, Math.min(1f, (event.getX() - inset) / (getWidth() - 2 * inset)));
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            invalidate();
            if (delegate != null) {
                // Reported only when a drag ends, on cancel as well, and never during moves.
                delegate.onSeekBarDrag(progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int inset = AndroidUtilities.dp2px(8);
        int half = AndroidUtilities.dp2px(1);
        float cy = getHeight() / 2f;
        float x = inset + (getWidth() - 2 * inset) * Math.max(0f, Math.min(1f, progress));
        paint.setColor(0xffd6d6d6);
        canvas.drawRect(inset, cy - half, getWidth() - inset, cy + half, paint);
        paint.setColor(0xff61b1ec);
        canvas.drawRect(inset, cy - half, x, cy + half, paint);
        // The thumb grows from 6dp to 8dp while dragging.
        if (!notDraggable) {
            canvas.drawCircle(x, cy, AndroidUtilities.dp2px(dragging ? 8 : 6), paint);
        }
    }
}
