/*
 * Immutable recipient record built with AutoValue, read from JSON through its Gson type adapter,
 * passable as a Parcelable, and a BaseModel so it can share one list with group headers, with
 * toBuilder() copying an instance so a single field can be changed.
 */
package com.rallalor.app.api.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.R;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.model.GroupNew;

@AutoValue
public abstract class Recipient extends BaseModel implements Parcelable {
	public static final String JSON_PROPERTY_NAME        = "fullname";
	public static final String JSON_PROPERTY_EMAIL       = "email";
	public static final String JSON_PROPERTY_PHONE_NUM   = "phone";
	public static final String JSON_PROPERTY_RELATION    = "relation";
	public static final String JSON_PROPERTY_HIDDEN      = "hidden";

	private static final String JSON_PROPERTY_READ = "read";
	private static final String JSON_PROPERTY_ID   = "id";

	public static TypeAdapter<Recipient> typeAdapter(Gson gson) {
		return new $AutoValue_Recipient.GsonTypeAdapter(gson);
	}

	public static Builder builder() {
		// Presets _id to 0 and isHidden to false; name, email, phone, relation and hasReadMessage
		// have no preset and must still be set before build().
		return new $$AutoValue_Recipient.Builder()._id(0L).isHidden(false);
	}

	@Override
	public int getItemType() {
		// Marks every recipient as a normal item in lists of BaseModel.
		return ITEM_TYPE_NORMAL;
	}

	public int getIconDrawable() {
		return R.drawable.ic_recipient;
	}

	public abstract Builder toBuilder();

	@SerializedName(JSON_PROPERTY_NAME)
	public abstract String name();

	@SerializedName(JSON_PROPERTY_EMAIL)
	public abstract String email();

	@SerializedName(JSON_PROPERTY_PHONE_NUM)
	public abstract String phone();

	@SerializedName(JSON_PROPERTY_RELATION)
	public abstract GroupNew.eGroups relation();

	@SerializedName(JSON_PROPERTY_HIDDEN)
	public abstract boolean isHidden();

	@SerializedName(JSON_PROPERTY_ID)
	public abstract long _id();

	@SerializedName(JSON_PROPERTY_READ)
	public abstract Boolean hasReadMessage();

	@AutoValue.Builder
	public static abstract class Builder {

		public abstract Builder name(String name);

		public abstract Builder email(String email);

		public abstract Builder phone(String phone);

		public abstract Builder relation(GroupNew.eGroups relation);

		public abstract Builder isHidden(boolean hidden);

		public abstract Builder _id(long id);

		public abstract Builder hasReadMessage(Boolean hasReadMessage);

		public abstract Recipient build();

	}
}
