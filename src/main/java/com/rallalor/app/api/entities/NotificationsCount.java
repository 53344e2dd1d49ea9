/*
 * Carries three counters from one server reply, for feeds, trusted and received items. Each is an
 * int that Gson reads from the key named in the constants, through the AutoValue-generated adapter
 * returned by typeAdapter.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class NotificationsCount {

    @SuppressWarnings("unused")
    private static final String JSON_PROPERTY_FEEDS = "feeds", JSON_PROPERTY_TRUSTED = "trusted",
            JSON_PROPERTY_RECEIVED = "received";

    @SerializedName(JSON_PROPERTY_FEEDS)
    public abstract int feedsCount();

    @SerializedName(JSON_PROPERTY_TRUSTED)
    public abstract int trustedCount();

    @SerializedName(JSON_PROPERTY_RECEIVED)
    public abstract int receivedCount();

    public static TypeAdapter<NotificationsCount> typeAdapter(Gson gson) {
        return new AutoValue_NotificationsCount.GsonTypeAdapter(gson);
    }

}
