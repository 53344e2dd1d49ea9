/*
 * Makes Trustee Parcelable so it can travel between Android components: writeToParcel writes the
 * six properties and CREATOR reads them back in the same sequence.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Trustee extends $AutoValue_Trustee {

    public static final Parcelable.Creator<AutoValue_Trustee> CREATOR
            = new Parcelable.Creator<AutoValue_Trustee>() {
        @Override
        public AutoValue_Trustee createFromParcel(Parcel in) {
            // Read order must mirror writeToParcel exactly: long id, name, phone number, email,
            // long user id, int accepted. Swapping two reads silently mixes up values.
            return new AutoValue_Trustee(
                    in.readLong()
                    , in.readString()
                    , in.readString()
                    , in.readString()
                    , in.readLong()
                    , in.readInt()
            );
        }

        @Override
        public AutoValue_Trustee[] newArray(int size) {
            return new AutoValue_Trustee[size];
        }
    };

    AutoValue_Trustee(
            long _id
            , String name
            , String phoneNum
            , String email
            , long userId
            , int accepted) {
        super(_id, name, phoneNum, email, userId, accepted);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id());
        dest.writeString(name());
        dest.writeString(phoneNum());
        dest.writeString(email());
        dest.writeLong(userId());
        dest.writeInt(accepted());
    }

}
