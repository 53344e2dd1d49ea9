/*
 * Models a death report from the server: its id plus the reporting truster's contact details. Its
 * accessors reach into the nested Truster, and a helper reformats the truster's last-seen date for
 * display. Gson reads both types through the typeAdapter factories. Besides the AutoValue
 * properties it keeps two pieces of mutable per-instance state, a cached formatted date and a
 * decline flag. These are not properties, so they take no part in equals or hashCode.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.LocaleManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@AutoValue
public abstract class DeathReport {

    private static final String JSON_PROPERTY_ID = "id", JSON_PROPERTY_TRUSTER = "truster";
    private String formattedDate;
    /**
     * getAndSetDecline swaps atomically and returns the previous value. Among callers passing
     * true, only the first one after a reset to false sees false and can act on it.
     */
    private final AtomicBoolean decline = new AtomicBoolean(false);

    public void setDecline(boolean decline) {
        this.decline.set(decline);
    }

    public boolean getAndSetDecline(boolean val) {
        return decline.getAndSet(val);
    }

    @SerializedName(JSON_PROPERTY_ID)
    public abstract long _id();

    @SerializedName(JSON_PROPERTY_TRUSTER)
    public abstract Truster truster();

    public static TypeAdapter<DeathReport> typeAdapter(Gson gson) {
        return new AutoValue_DeathReport.GsonTypeAdapter(gson);
    }

    public String getTrusterName() {
        return this.truster().name();
    }

    public String getTrusterEmail() {
        return this.truster().email();
    }

    public String getTrusterPhone() {
        return this.truster().phone();
    }

    /**
     * Parses the raw value as day.month.year with the US locale and formats it as full month name,
     * day and year in the app's locale. If parsing fails, the raw string is returned and cached
     * instead. The result is cached after the first call, but an empty result is recomputed on
     * every call.
     */
    public String getTrusterLastSeenDate(Context context) {
        if (TextUtils.isEmpty(formattedDate)) {
            String date = truster().lastSeenDate();
            DateFormat inputParser = new SimpleDateFormat("d.MM.yyyy", Locale.US);
            DateFormat outputParser = new SimpleDateFormat("MMMM d, yyyy", LocaleManager.getLocale(context.getResources()));
            try {
                Date d = inputParser.parse(date);
                date = outputParser.format(d);
            } catch (ParseException ignored) {
            }
            return formattedDate = date;
        }
        return formattedDate;
    }

    @AutoValue
    public static abstract class Truster implements Parcelable {

        private static final String JSON_PROPERTY_ID = "id", JSON_PROPERTY_NAME = "name",
                JSON_PROPERTY_PHONE = "phone", JSON_PROPERTY_EMAIL = "email"
                , JSON_PROPERTY_LAST_SEEN_DATE = "last_seen_date";

        public static TypeAdapter<Truster> typeAdapter(Gson gson) {
            return new $AutoValue_DeathReport_Truster.GsonTypeAdapter(gson);
        }

        @SerializedName(JSON_PROPERTY_ID)
        abstract long _id();

        @SerializedName(JSON_PROPERTY_EMAIL)
        abstract String email();

        @SerializedName(JSON_PROPERTY_LAST_SEEN_DATE)
        abstract String lastSeenDate();

        @SerializedName(JSON_PROPERTY_NAME)
        abstract String name();

        @SerializedName(JSON_PROPERTY_PHONE)
        abstract String phone();

    }

}
