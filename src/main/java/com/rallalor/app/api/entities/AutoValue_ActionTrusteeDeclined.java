/*
 * Parcels a trustee-declined action as id, timestamp, Message and Trustee, in that order.
 * createFromParcel on CREATOR reads the same four values back in the same sequence to build a new
 * instance. The Message and the Trustee travel as nested Parcelables. Their relative order
 * matters, because the Parcel stores nothing that marks which value is which.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionTrusteeDeclined extends $AutoValue_ActionTrusteeDeclined {
  public static final Parcelable.Creator<AutoValue_ActionTrusteeDeclined> CREATOR
      = new Parcelable.Creator<AutoValue_ActionTrusteeDeclined>() {
    @Override
    public AutoValue_ActionTrusteeDeclined createFromParcel(Parcel in) {
      return new AutoValue_ActionTrusteeDeclined(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionTrusteeDeclined.class.getClassLoader()),
                  in.<Trustee>readParcelable(ActionTrusteeDeclined.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionTrusteeDeclined[] newArray(int size) {
      return new AutoValue_ActionTrusteeDeclined[size];
    }
  };

  AutoValue_ActionTrusteeDeclined(
      long _id,
      long timestamp,
      Message message,
      Trustee trustee) {
    super(_id, timestamp, message, trustee);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    // The message goes ahead of the trustee here, matching the read order in createFromParcel.
    dest.writeParcelable(message(), flags);
    dest.writeParcelable(trustee(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
