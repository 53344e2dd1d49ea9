/*
 * Holds the number of the user's messages as reported by the server under "count", read by Gson
 * through the AutoValue-generated adapter from typeAdapter.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MessagesAmount {

    private static final String JSON_PROPERTY_COUNT = "count";

    /**
     * Returns count of user's messages
     */
    @SerializedName(JSON_PROPERTY_COUNT)
    public abstract int count();

    public static TypeAdapter<MessagesAmount> typeAdapter(Gson gson) {
        return new AutoValue_MessagesAmount.GsonTypeAdapter(gson);
    }

}
