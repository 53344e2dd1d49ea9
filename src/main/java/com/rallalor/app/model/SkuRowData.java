package com.rallalor.app.model;

import com.android.billingclient.api.SkuDetails;

import org.threeten.bp.Period;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * One subscription plan row built from the store's sku details.
 */
public class SkuRowData {

    private final String sku;
    private final String type;
    private final String price;
    private final Period period;
    private final String perMonthPrice;

    public SkuRowData(SkuDetails details) {
        sku = details.getSku();
        type = details.getType();
        price = details.getPrice();
        // The store gives the period in ISO 8601, e.g. "P1M", "P6M" or "P1Y".
        period = Period.parse(details.getSubscriptionPeriod());

        // Periods shorter than a month show their whole price.
        long months = Math.max(1, period.toTotalMonths());
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(details.getPriceCurrencyCode()));
        perMonthPrice = format.format(details.getPriceAmountMicros() / 1_000_000.0 / months);
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public Period getPeriod() {
        return period;
    }

    public String getPerMonthPrice() {
        return perMonthPrice;
    }
}
