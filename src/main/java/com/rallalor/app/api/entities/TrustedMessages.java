/*
 * Trusted messages split into two lists read from JSON, the "confirmed" ones returned by
 * getAccepted and the "unconfirmed" ones by getPending.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class TrustedMessages {
	private static final String JSON_PROPERTY_CONFIRMED = "confirmed";
	private static final String JSON_PROPERTY_UNCONFIRMED = "unconfirmed";

	public static TypeAdapter<TrustedMessages> typeAdapter(Gson gson) {
		return new AutoValue_TrustedMessages.GsonTypeAdapter(gson);
	}

	/**
	 * The method names differ from the JSON keys, so the key constants, not the names, decide
	 * which list is which.
	 */
	@SerializedName(JSON_PROPERTY_CONFIRMED)
	public abstract List<TrustedMessage> getAccepted();

	@SerializedName(JSON_PROPERTY_UNCONFIRMED)
	public abstract List<TrustedMessage> getPending();

}
