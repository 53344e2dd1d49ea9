/*
 * Immutable access token and its type, read from the "access_token" and "token_type" JSON keys or
 * built with create.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Token {
	private static final String JSON_PROPERTY_ACCESS_TOKEN = "access_token";
	private static final String JSON_PROPERTY_TOKEN_TYPE = "token_type";

	/**
	 * Takes the token value first and then its type, matching the accessor order.
	 */
	public static Token create(String token, String tokenType) {
		return new AutoValue_Token(token, tokenType);
	}

	public static TypeAdapter<Token> typeAdapter(Gson gson) {
		return new AutoValue_Token.GsonTypeAdapter(gson);
	}

	@SerializedName(JSON_PROPERTY_ACCESS_TOKEN)
	public abstract String token();

	@SerializedName(JSON_PROPERTY_TOKEN_TYPE)
	public abstract String type();
}
