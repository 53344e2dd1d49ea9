/*
 * Immutable sender details (name, email, phone) read from JSON through AutoValue's Gson adapter
 * and passable as a Parcelable; TrustedMessage uses them to fill its confirmation text.
 */
package com.rallalor.app.api.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Sender implements Parcelable {
	private static final String JSON_PROPERTY_EMAIL = "email";
	private static final String JSON_PROPERTY_PHONE = "phone";
	/**
	 * The name key is "name" here, whereas Recipient and Trustee read their names from "fullname".
	 */
	private static final String JSON_PROPERTY_NAME  = "name";

	public static TypeAdapter<Sender> typeAdapter(Gson gson) {
		return new $AutoValue_Sender.GsonTypeAdapter(gson);
	}

	@SerializedName(JSON_PROPERTY_NAME)
	public abstract String name();

	@SerializedName(JSON_PROPERTY_EMAIL)
	public abstract String email();

	@SerializedName(JSON_PROPERTY_PHONE)
	public abstract String phone();
}
