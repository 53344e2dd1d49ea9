package com.rallalor.app.utils;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Formats stored phone numbers for display.
 */
public final class PhoneUtils {

    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }

    private PhoneUtils() {
    }

    /**
     * The number formatted by its country's rules, e.g. "79161234567" or "+79161234567" gives
     * "+7 916 123-45-67". A number of digits alone is a full number with country code, as the
     * country picker stores it. One that cannot be parsed is returned unchanged, null as "".
     */
    public String parse(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String number = TextUtils.isDigitsOnly(phone) ? "+" + phone : phone;
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : phone;
    }
}
