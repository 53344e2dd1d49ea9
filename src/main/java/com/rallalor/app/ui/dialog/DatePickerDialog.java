/*
 * Fragment-based date picker that reads an initial date and a bound type from its arguments, and
 * shows the chosen date as day/month/year. On save it reports the year, zero-based month and day
 * to a parcelable callback, then closes. onCreateView inflates and binds the views, restores the
 * callback from saved state, and then configures the picker. onViewStateRestored rebuilds the
 * label from the picker once the framework has restored the picker's own state.
 */
package com.rallalor.app.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.Constants;
import com.rallalor.app.R;
import com.rallalor.app.ui.fragments.BaseFragment;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class DatePickerDialog extends BaseFragment {

    private static final String CALLBACK_STATE = "callback_state";
    /**
     * Set through setCallback or restored from the saved Bundle; when it is null, save only closes
     * the fragment.
     */
    private IOnDateChanged callback;

    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_save)
    TextView tv_save;

    public DatePickerDialog() {
    }

    /**
     * Called from onCreateView; on first creation the Bundle is null, so a callback set earlier
     * through setCallback is kept.
     */
    public void restoreInstanceState(Bundle save) {
        if (save != null) {
            callback = save.getParcelable(CALLBACK_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CALLBACK_STATE, callback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_date_picker, container, false);
        onViewInflated(root);

        restoreInstanceState(savedInstanceState);

        configureDialog();

        return root;
    }

    public void setCallback(IOnDateChanged callback) {
        this.callback = callback;
    }

    /**
     * Missing arguments stay zero: a year of zero means no date was passed, and a type of zero
     * leaves the picker unbounded unless it equals one of the two constants.
     */
    private void configureDialog() {
        int year = 0;
        int month = 0;
        int day = 0;

        int type = 0;

        Bundle args = getArguments();
        if (args != null) {
            year = args.getInt("rallalor.arg.date_year", 0);
            month = args.getInt("rallalor.arg.date_month", 0);
            day = args.getInt("rallalor.arg.date_day", 0);
            type = args.getInt("rallalor.arg.date_type", 0);
        }

        tv_title.setText(R.string.dialog_title_delivery_date);


        LocalDate date = LocalDate.now();
        long millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The type decides whether today's local midnight becomes the earliest or the latest
        // selectable date; any other value sets no bound.
        if (type == Constants.DATE_TYPE_MIN) {
            datePicker.setMinDate(millis);
        } else if (type == Constants.DATE_TYPE_MAX) {
            datePicker.setMaxDate(millis);
        }

        // No date passed in: start from today
        if (year == 0) {
            year = date.getYear();
            // threeten months run from 1 to 12, while DatePicker expects 0 to 11, hence the minus
            // one; March (3) becomes 2.
            month = date.getMonth().getValue() - 1;
            day = date.getDayOfMonth();
        }
        // Keeps the label in step with each picker change; the isAdded guard skips updates once
        // the fragment is no longer attached.
        datePicker.init(year, month, day, (DatePicker datePicker, int year1, int month1, int day1) -> {
            if (!isAdded())
                return;
            // Pads day and month to two digits and turns the month back to one-based; for example,
            // year1 2024, month1 2 and day1 5 give "05/03/2024".
            String dayS = day1 < 10 ? "0" + day1 : "" + day1;
            month1++;
            String monthS = month1 < 10 ? "0" + month1 : "" + month1;
            tv_date.setText(String.format(Locale.US, "%s/%s/%d", dayS, monthS, year1));
        });

        // Formats the starting date the same way, so the label is filled before any change
        // happens.
        String dayS = day < 10 ? "0" + day : "" + day;
        month++;
        String monthS = month < 10 ? "0" + month : "" + month;
        tv_date.setText(String.format(Locale.US, "%s/%s/%d", dayS, monthS, year));

    }

    /**
     * After recreation the picker may hold a date other than the one in the arguments, so the
     * label is rebuilt from the picker's current values.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();

        String dayS = day < 10 ? "0" + day : "" + day;
        month++;
        String monthS = month < 10 ? "0" + month : "" + month;
        tv_date.setText(String.format(Locale.US, "%s/%s/%d", dayS, monthS, year));
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        closeFragment();
    }

    @OnClick(R.id.tv_save)
    void onPositive() {
        // The month is passed as the picker reports it, zero-based.
        if (callback != null) {
            callback.onDateChanged(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        closeFragment();
    }

    /**
     * Parcelable so that it can be stored in the saved Bundle; the default writeToParcel writes
     * nothing, so any data an implementation carries depends on its own overrides.
     */
    public interface IOnDateChanged extends Parcelable {
        @Override
        default int describeContents() {
            return 0;
        }

        void onDateChanged(int year, int month, int day);

        @Override
        default void writeToParcel(Parcel parcel, int flags) {}
    }
}
