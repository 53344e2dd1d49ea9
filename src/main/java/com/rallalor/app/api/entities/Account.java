/*
 * Describes an account as an abstract value whose accessors map to JSON property names. It adds a
 * factory for building outgoing account data and a hook returning the Gson adapter. The concrete
 * AutoValue_Account and its GsonTypeAdapter hold the fields and do the JSON reading and writing.
 */
package com.rallalor.app.api.entities;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public abstract class Account {

    private static final String JSON_PROPERTY_INACTIVE_PERIOD = "inactive_period";
    private static final String JSON_PROPERTY_NAME = "name";
    private static final String JSON_PROPERTY_PHONE_NUM = "phone";
    private static final String JSON_PROPERTY_BIRTHDAY = "birthday";
    private static final String JSON_PROPERTY_EMAIL = "email";
    private static final String JSON_PROPERTY_PASSWORD = "password";

    private static final String JSON_PROPERTY_PHONE_VERIFIED = "phone_verified";
    private static final String JSON_PROPERTY_AVATAR_URL = "avatar_url";
    private static final String JSON_PROPERTY_USED_STORAGE = "used_storage";
    private static final String JSON_PROPERTY_TOTAL_STORAGE = "total_storage";
    private static final String JSON_PROPERTY_ID = "id";

    @SerializedName(JSON_PROPERTY_ID)
    public abstract long _id();

    @SerializedName(JSON_PROPERTY_INACTIVE_PERIOD)
    public abstract int period();

    @SerializedName(JSON_PROPERTY_NAME)
    public abstract String name();

    @SerializedName(JSON_PROPERTY_EMAIL)
    public abstract String email();

    @SerializedName(JSON_PROPERTY_PASSWORD)
    public abstract String newPassword();

    @SerializedName(JSON_PROPERTY_PHONE_NUM)
    public abstract String phone();

    @SerializedName(JSON_PROPERTY_BIRTHDAY)
    public abstract String birthDay();

    @SerializedName(JSON_PROPERTY_PHONE_VERIFIED)
    public abstract boolean phoneVerified();

    @SerializedName(JSON_PROPERTY_AVATAR_URL)
    public abstract String avatarUrl();

    @SerializedName(JSON_PROPERTY_USED_STORAGE)
    public abstract long usedStorage();

    @SerializedName(JSON_PROPERTY_TOTAL_STORAGE)
    public abstract long totalStorage();

    /**
     * Returns a new adapter bound to the given Gson; that adapter fetches its Integer, Long,
     * Boolean and String adapters from it.
     */
    public static TypeAdapter<Account> typeAdapter(Gson gson) {
        return new AutoValue_Account.GsonTypeAdapter(gson);
    }

    /**
     * Builds an Account from user-entered fields, with id, used storage and total storage set to
     * 0, phoneVerified false and avatarUrl null.
     */
    public static Account create(int period,
                                 String name,
                                 String email,
                                 String phone,
                                 String birthDay,
                                 String newPassword) {

        // An empty or null password becomes null, so the adapter writes JSON null for password
        // instead of an empty string.
        if (TextUtils.isEmpty(newPassword))
            newPassword = null;

        return new AutoValue_Account(0,
                period, name, email, phone, birthDay,
                false, null, newPassword, 0, 0);
    }
}
