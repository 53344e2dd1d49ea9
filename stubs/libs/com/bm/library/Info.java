// A stand-in for PhotoView's Info, written for this app: the on-screen rectangle of a PhotoView.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF rect;

    Info(RectF rect) {
        this.rect = rect;
    }
}
