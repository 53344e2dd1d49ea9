/*
 * Lets the user pick a delivery date in the message wizard and stores it in the shared
 * NewMessageBuilder as a zero-padded day.month.year string. onViewCreated parses any stored date
 * or falls back to today, seeds the DatePicker with it, and writes the normalized date and a
 * readable label at once. The picker's listener repeats that write on every later change. Next
 * moves on to the delivery-time step and Back closes the fragment. onCreate must inject
 * messageBuilder before onViewCreated reads it.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rallalor.app.LocaleManager;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.views.SelectDeliveryDateView;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class SelectDeliveryDateFragment extends BaseFragmentNew implements SelectDeliveryDateView {

    @Inject NewMessageBuilder messageBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RallalorApp.appComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_delivery_date, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();

        DatePicker datePickerSMSDelivery = view.findViewById(R.id.delivery_date_picker);
        final TextView txDate = view.findViewById(R.id.tv_date);

        LocalDate today = LocalDate.now();

        // Start of today in the device zone, in epoch milliseconds, so no earlier day can be
        // picked.
        datePickerSMSDelivery.setMinDate(today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());

        int day = 0;
        int month = 0;
        int year = 0;
        String strDate = messageBuilder.get().deliveryDate();
        if(!TextUtils.isEmpty(strDate)) {
            // The stored month is 1-based, but the picker and Calendar take a 0-based month, so
            // "05.03.<year>" yields day 5 and month index 2.
            String[] parts = strDate.split("\\.");
            day = Integer.valueOf(parts[0]);
            month = Integer.valueOf(parts[1]) - 1;
            year = Integer.valueOf(parts[2]);
        }

        // This also covers an empty stored date, since all three fields are still 0;
        // getMonth().getValue() is 1-based, hence the minus one.
        if(year == 0) {
            year = today.getYear();
            month = today.getMonth().getValue() - 1;
            day = today.getDayOfMonth();
        }

        // One Calendar is shared by the initial label and the listener; only its month is read, to
        // look up the localized short month name.
        final Calendar calendar = Calendar.getInstance();

        // The listener runs only on later changes, which is why the same formatting is repeated
        // below for the starting date.
        datePickerSMSDelivery.init(year, month, day, (view1, year1, monthOfYear, dayOfMonth) -> {
            // getResources() below needs an attached fragment, so events that arrive after detach
            // are dropped.
            if (!isAdded()) return;
            String strDay = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
            int month1 = monthOfYear + 1;
            String strMonth = month1 < 10 ? "0" + month1 : month1 + "";
            // Locale.US keeps the digits ASCII in any device language, so the split above can
            // parse the stored string again.
            String strDate1 = String.format(Locale.US, "%s.%s.%d", strDay, strMonth, year1);
            messageBuilder.get().deliveryDate(strDate1);
            calendar.set(year1, monthOfYear, dayOfMonth);
            // Dots are stripped because some locales abbreviate month names with a period.
            String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, LocaleManager.getLocale(getResources())).replace(".", "");
            txDate.setText(String.format(Locale.US, "%s/%s/%d", strDay, monthName, year1));
        });

        // Saves the starting date in normalized form, e.g. day 5 and month index 2 become
        // "05.03.<year>", so the builder holds a value even if the picker is never touched.
        String strDay = day < 10 ? "0" + day : day + "";
        int month1 = month + 1;
        String strMonth = month1 < 10 ? "0" + month1 : month1 + "";
        String strDate1 = String.format(Locale.US, "%s.%s.%d", strDay, strMonth, year);
        messageBuilder.get().deliveryDate(strDate1);
        calendar.set(year, month, day);
        String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, LocaleManager.getLocale(getResources())).replace(".", "");
        txDate.setText(String.format(Locale.US, "%s/%s/%d", strDay, monthName, year));

        view.findViewById(R.id.button_back).setOnClickListener(v -> closeFragment());

        view.findViewById(R.id.button_next).setOnClickListener(v -> {
            MainFragmentActivity.setWizardCurStep(1, true);
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_SELECT_DELIVERY_TIME, getFragmentManager(), true, null);
        });
    }
}
