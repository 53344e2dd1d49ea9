/*
 * Holds the user's subscription state as the server sends it, a state string and the days left,
 * and turns the string into one of the PremiumType int constants on demand. Gson reads it through
 * typeAdapter, and code can build one directly with create.
 */
package com.rallalor.app.api.entities;

import androidx.annotation.IntDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents the user's premium type
 */
@AutoValue
public abstract class PremiumResponse {

    public static TypeAdapter<PremiumResponse> typeAdapter(Gson gson) {
        return new AutoValue_PremiumResponse.GsonTypeAdapter(gson);
    }

    private boolean called;

    @SerializedName("state")
    protected abstract String state();

    @SerializedName("days_left")
    public abstract int daysLeft();

    private int status;

    @PremiumType
    @SuppressWarnings("ResourceType")
    public int status() {
        // The mapping is computed once and cached in called and status, which are not AutoValue
        // properties and so don't affect equals. Matching ignores case, so "PREMIUM" gives
        // USER_PREMIUM (3), while null or any other string gives CHECK_FAILURE (0).
        if (!called) {
            String premium = state();
            if ("trial".equalsIgnoreCase(premium)) {
                status = PremiumType.USER_TRIAL;
            } else if ("premium".equalsIgnoreCase(premium)) {
                status = PremiumType.USER_PREMIUM;
            } else if ("expired".equalsIgnoreCase(premium)) {
                status = PremiumType.USER_EXPIRED;
            } else {
                status = PremiumType.CHECK_FAILURE;
            }
            called = true;
        }
        return status;
    }

    protected PremiumResponse() {
    }

    public static PremiumResponse create(String state, int daysLeft) {
        return new AutoValue_PremiumResponse(state, daysLeft);
    }

    /**
     * Source-retention IntDef lets lint limit status() return values to these four constants;
     * nothing of it remains at run time.
     */
    @IntDef({PremiumType.CHECK_FAILURE, PremiumType.USER_EXPIRED, PremiumType.USER_PREMIUM
            , PremiumType.USER_TRIAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PremiumType {
        /**
         * Premium state is unknown or could not be determined
         */
        int CHECK_FAILURE = 0;
        /**
         * User's premium or trial has expired
         */
        int USER_EXPIRED = 1;
        /**
         * User has trial version
         */
        int USER_TRIAL = 2;
        /**
         * User's purchased full version
         */
        int USER_PREMIUM = 3;
    }

}
