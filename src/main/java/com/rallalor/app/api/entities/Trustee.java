/*
 * Immutable trustee record read from JSON with AutoValue's Gson adapter, passable as a Parcelable,
 * built or copied with builder() and toBuilder(), whose int accepted state is exposed outside the
 * package only as the boolean isAcceptedMessage.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.R;

@AutoValue
public abstract class Trustee implements Parcelable {
	public static final String JSON_PROPERTY_NAME = "fullname";
	public static final String JSON_PROPERTY_EMAIL = "email";
	public static final String JSON_PROPERTY_PHONE_NUM = "phone";

	private static final String JSON_PROPERTY_ID = "id";
	public static final String JSON_PROPERTY_USER_ID = "user_id";

	public static TypeAdapter<Trustee> typeAdapter(
			Gson gson) {
		return new $AutoValue_Trustee.GsonTypeAdapter(gson);
	}

	public static Builder builder() {
		// Presets _id, accepted and userId to 0, so a new trustee counts as not accepted; name,
		// email and phoneNum must still be set before build().
		return new $$AutoValue_Trustee.Builder()
				._id(0L)
				.accepted(0)
				.userId(0L);
	}

	public boolean isAcceptedMessage() {
		// Only the value 1 means accepted; 0 and any other number read as false.
		return accepted() == 1;
	}

	public Drawable getIconDrawable(Context ctx) {
		// The theme-aware getDrawable overload exists only from Lollipop on, so older devices use
		// the overload without a theme.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return ctx.getResources().getDrawable(R.drawable.ic_trustee, ctx.getTheme());
		}
		else {
			return ctx.getResources().getDrawable(R.drawable.ic_trustee);
		}
	}

	public abstract Builder toBuilder();

	@SerializedName(JSON_PROPERTY_NAME)
	public abstract String name();

	@SerializedName(JSON_PROPERTY_EMAIL)
	public abstract String email();

	@SerializedName(JSON_PROPERTY_PHONE_NUM)
	public abstract String phoneNum();

	@SerializedName(JSON_PROPERTY_ID)
	public abstract long _id();

	@SerializedName(JSON_PROPERTY_USER_ID)
	public abstract long userId();

	@SerializedName("accepted")
	abstract int accepted();

	@AutoValue.Builder
	public static abstract class Builder {

		public abstract Builder name(String name);

		public abstract Builder email(String email);

		public abstract Builder phoneNum(String phoneNum);

		public abstract Builder _id(long id);

		public abstract Builder accepted(int isAccepted);

		public abstract Builder userId(long userId);

		public abstract Trustee build();

	}
}
