/*
 * Wraps the server's delivery reply: a single "delivered" boolean, read by Gson through the
 * AutoValue-generated adapter returned from typeAdapter.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class DeliveryResponse {

    private static final String JSON_PROPERTY_DELIVERED = "delivered";

    @SerializedName(JSON_PROPERTY_DELIVERED)
    public abstract boolean isDelivered();

    public static TypeAdapter<DeliveryResponse> typeAdapter(Gson gson) {
        return new AutoValue_DeliveryResponse.GsonTypeAdapter(gson);
    }

}
