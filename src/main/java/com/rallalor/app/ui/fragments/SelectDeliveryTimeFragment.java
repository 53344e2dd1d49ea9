/*
 * Lets the user pick a delivery time on a 24-hour clock and stores it in NewMessageBuilder as a
 * zero-padded hour:minute string. onViewCreated binds the annotated views and seeds the TimePicker
 * from the stored time or the current clock. It then attaches the change listener and writes the
 * normalized starting time and label, and the listener repeats that write on each change.
 * onNextClick moves on to recipient selection and onPrevClick closes the fragment, both reached
 * through the @OnClick bindings.
 */
package com.rallalor.app.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.views.SelectDeliveryTimeView;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class SelectDeliveryTimeFragment extends BaseFragmentNew implements SelectDeliveryTimeView {

    @Inject NewMessageBuilder messageBuilder;

    @BindView(R.id.delivery_time_picker) TimePicker timePicker;
    @BindView(R.id.tv_time) TextView tv_time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RallalorApp.appComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_delivery_time, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come before timePicker or tv_time is used, since both are @BindView fields.
        bindViews(view);

        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();

        timePicker.setIs24HourView(true);

        int hour = 0;
        int minute = 0;
        String time = messageBuilder.get().deliveryTime();
        // If parts[0] fails to parse, hour and minute both stay 0; if only parts[1] fails, the
        // parsed hour is kept.
        if(!TextUtils.isEmpty(time)) {
            try {
                String[] parts = time.split(":");
                hour = Integer.valueOf(parts[0]);
                minute = Integer.valueOf(parts[1]);
            } catch (Exception e) {
                // malformed time: minute falls back to 0
            }
        } else {
            // With no stored time, the current hour and minute in the device's default zone are
            // used.
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }

        // setHour and setMinute exist only from API 23, so older devices need the deprecated
        // setters.
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            //noinspection deprecation
            timePicker.setCurrentHour(hour);
            //noinspection deprecation
            timePicker.setCurrentMinute(minute);
        }

        // The listener is registered after the picker is seeded, so setting the initial time does
        // not run it.
        timePicker.setOnTimeChangedListener((view1, hourOfDay, minute1) -> {
            if (!isAdded()) return;
            String strMinute = minute1 < 10 ? "0" + minute1 : minute1 + "";
            String strHour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
            String time1 = String.format(Locale.US, "%s:%s", strHour, strMinute);
            messageBuilder.get().deliveryTime(time1);
            tv_time.setText(time1);
        });

        // Normalizes and saves the starting value, e.g. hour 9 and minute 5 become "09:05", so the
        // builder holds a time without any user change.
        String strMinute = minute < 10 ? "0" + minute : minute + "";
        String strHour = hour < 10 ? "0" + hour : hour + "";
        String time1 = String.format(Locale.US, "%s:%s", strHour, strMinute);
        messageBuilder.get().deliveryTime(time1);
        tv_time.setText(time1);
    }

    @OnClick(R.id.button_back)
    void onPrevClick() {
        closeFragment();
    }

    @OnClick(R.id.button_next)
    void onNextClick() {
        MainFragmentActivity.setWizardCurStep(1, true);
        MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_SELECT_RECIPIENTS, getFragmentManager(), true, null);
    }
}
