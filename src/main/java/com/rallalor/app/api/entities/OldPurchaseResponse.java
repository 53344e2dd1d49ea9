/*
 * Reads the purchased product identifier from a server reply's "product_id" key into skuId,
 * through the Gson adapter that AutoValue generates for this class.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * This class used to retrieve skuId from response
 */
@AutoValue
public abstract class OldPurchaseResponse {

    private static final String JSON_PROPERTY_SKU_ID = "product_id";

    public static TypeAdapter<OldPurchaseResponse> typeAdapter(Gson gson) {
        return new AutoValue_OldPurchaseResponse.GsonTypeAdapter(gson);
    }

    @SerializedName(JSON_PROPERTY_SKU_ID)
    public abstract String skuId();

}
