package com.rallalor.app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A list row with text and a check box; the list handles clicks on the row.
 */
public class TextCheckBoxCell extends TextCheckCell {

    public TextCheckBoxCell(Context context) {
        this(context, null);
    }

    public TextCheckBoxCell(Context context, AttributeSet attrs) {
        super(context, attrs, new CheckBox(context));
    }
}
