/*
 * A FrameLayout holding a text label and a compound button: the label fills the row, with margins
 * leaving room on the right, and the button sits at the end, centred vertically. The
 * package-private constructor takes any CompoundButton, which TextCheckBoxCell uses for a check
 * box, while the public ones use a Switch. The row is forced to 50dp high and draws its own
 * divider.
 */
package com.rallalor.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;

/**
 * A settings row: text on the left, a switch on the right and an optional divider below. The
 * switch only shows the state; clicks go to the row, and the owner calls setChecked.
 */
public class TextCheckCell extends FrameLayout {

    private final TextView textView;
    /**
     * The Switch or check box passed to the constructor; its state changes only through
     * setTextAndCheck and setChecked.
     */
    private final CompoundButton check;
    private final Paint dividerPaint = new Paint();
    private boolean divider;

    public TextCheckCell(Context context) {
        this(context, null);
    }

    public TextCheckCell(Context context, AttributeSet attrs) {
        this(context, attrs, new Switch(context));
    }

    TextCheckCell(Context context, AttributeSet attrs, CompoundButton check) {
        super(context, attrs);
        this.check = check;
        // FrameLayout skips onDraw by default; without this flag the divider would not appear.
        setWillNotDraw(false);
        dividerPaint.setColor(0xffdcdcdc);

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.leftMargin = AndroidUtilities.dp2px(16);
        // 72dp on the right keeps long text, ellipsized at the end, clear of the button.
        textParams.rightMargin = AndroidUtilities.dp2px(72);
        addView(textView, textParams);

        // Neither clickable nor focusable, so a tap goes to the row and the button never toggles
        // itself.
        check.setClickable(false);
        check.setFocusable(false);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        checkParams.rightMargin = AndroidUtilities.dp2px(16);
        addView(check, checkParams);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        check.setChecked(checked);
        this.divider = divider;
        invalidate();
    }

    public void setChecked(boolean checked) {
        check.setChecked(checked);
    }

    public boolean isChecked() {
        return check.isChecked();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 50dp whatever the parent offers; width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp2px(50), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider) {
            // Starts at 16dp, under the text, and runs to the right edge.
            canvas.drawRect(AndroidUtilities.dp2px(16), getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }
}
