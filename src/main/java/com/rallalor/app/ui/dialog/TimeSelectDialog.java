/*
 * Fragment with a 24-hour TimePicker. The picker starts at the time given in the arguments, or at
 * the current time when there are none, and tv_time mirrors the picked time as HH:MM. On save it
 * passes the picker's hour and minute to a callback that is kept in the saved state bundle.
 */
package com.rallalor.app.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.R;
import com.rallalor.app.ui.fragments.BaseFragment;

import java.util.Calendar;
import java.util.Locale;

public class TimeSelectDialog extends BaseFragment {

    private static final String CALLBACK_STATE = "callback_state";

    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private IOnTimeChanged callback;

    /**
     * Only a saved bundle replaces the callback, so one set through setCallback before first
     * creation stays.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            callback = savedInstanceState.getParcelable(CALLBACK_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CALLBACK_STATE, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_time, container, false);
        onViewInflated(rootView);
        restoreInstanceState(savedInstanceState);

        // In 24-hour mode hours run from 0 to 23, matching HOUR_OF_DAY and the two-digit label.
        timePicker.setIs24HourView(true);

        int hour, minute;
        // When arguments exist, a missing hour or minute key falls back to 0, so arguments without
        // them start at 00:00; the current time is used only when there are no arguments.
        if (getArguments() != null) {
            hour = getArguments().getInt("rallalor.arg.time_hour", 0);
            minute = getArguments().getInt("rallalor.arg.time_minute", 0);
        } else {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }

        // setHour and setMinute exist from API 23; older versions use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        // The label is set here because the listener is attached only after the initial time is
        // applied; for hour 9 and minute 5 it reads 09:05.
        tv_time.setText(String.format(Locale.US, "%02d:%02d", hour, minute));

        timePicker.setOnTimeChangedListener((view, hourOfDay, minuteOfHour) -> {
            // Skips the label update once the fragment is no longer added.
            if (!isAdded()) return;

            String time;
            // Padding by hand gives the same HH:MM form as the initial label, e.g. 7 and 3 become
            // 07:03.
            String mn = ((minuteOfHour < 10) ? "0" : "") + minuteOfHour;
            String hs = ((hourOfDay < 10) ? "0" : "") + hourOfDay;

            time = String.format(Locale.US, "%s:%s", hs, mn);

            tv_time.setText(time);
        });

        return rootView;
    }

    public void setCallback(IOnTimeChanged callback) {
        this.callback = callback;
    }

    @OnClick(R.id.tv_cancel)
    void onNegative() {
        closeFragment();
    }

    @OnClick(R.id.tv_save)
    void onPositive() {
        // The result is read from the picker, not from the label; with no callback the fragment
        // just closes.
        if (callback != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callback.onTimeChanged(timePicker.getHour(), timePicker.getMinute());
            } else {
                callback.onTimeChanged(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
        }
        closeFragment();
    }

    /**
     * Parcelable so it can go in the saved state bundle; the default writeToParcel writes nothing,
     * so an implementation that keeps state must override it.
     */
    public interface IOnTimeChanged extends Parcelable {

        void onTimeChanged(int hourOfDay, int minuteOfHour);

        @Override
        default int describeContents() {
            return 0;
        }

        @Override
        default void writeToParcel(Parcel dest, int flags) {
        }

    }

}
