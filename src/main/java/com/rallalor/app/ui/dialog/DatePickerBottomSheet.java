/*
 * Shows a date picker in a bottom sheet, optionally limited by minimum and maximum
 * epoch-millisecond bounds and preset to a start date, and hands the picked date to a delegate
 * when OK is tapped. Both constructors lead to the full one, which stores every setting before
 * calling init(), because init reads those fields to build the view.
 */
package com.rallalor.app.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallalor.app.Date;
import com.rallalor.app.R;

public class DatePickerBottomSheet extends BottomSheetDialog {

    private final DateSelectDelegate delegate;

    private final long minDate;
    private final long maxDate;
    private final Date startDate;

    public DatePickerBottomSheet(Context context) {
        this(context, null, null, 0, 0);
    }

    /**
     * A minDate or maxDate of zero or less leaves that bound unset, and a null startDate falls
     * back to a fixed default date.
     */
    public DatePickerBottomSheet(Context context, DateSelectDelegate delegate, Date startDate, long minDate, long maxDate) {
        super(context);
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.delegate = delegate;
        this.startDate = startDate == null ? new Date(2000, 5, 15) : startDate;
        init();
    }

    private void init() {
        setContentView(R.layout.bottom_sheet_date);
        Button ok = findViewById(R.id.btn_ok);
        DatePicker picker = findViewById(R.id.date_picker);
        if (minDate > 0)
            picker.setMinDate(minDate);
        if (maxDate > 0)
            picker.setMaxDate(maxDate);
        if (startDate != null)
            picker.init(startDate.year, startDate.monthOfYear, startDate.dayOfMonth, null);
        // The month comes from getMonth, which is zero-based, the same convention the start date's
        // month is passed to init with. The sheet is dismissed even when no delegate is set.
        ok.setOnClickListener(v -> {
            if (delegate != null)
                delegate.onDateSelected(new Date(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
            dismiss();
        });
    }

    public interface DateSelectDelegate {
        void onDateSelected(Date date);
    }
}
