/*
 * Moves a trustee-accepted action through an Android Parcel as four positional fields: id,
 * timestamp, the Message and the Trustee. CREATOR reads them in exactly that order. Both nested
 * values are rebuilt by their own Parcelable creators through ActionTrusteeAccepted's class
 * loader. If the two Parcelables were swapped on only one side, the Message bytes would be read as
 * a Trustee.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionTrusteeAccepted extends $AutoValue_ActionTrusteeAccepted {
  public static final Parcelable.Creator<AutoValue_ActionTrusteeAccepted> CREATOR
      = new Parcelable.Creator<AutoValue_ActionTrusteeAccepted>() {
    @Override
    public AutoValue_ActionTrusteeAccepted createFromParcel(Parcel in) {
      return new AutoValue_ActionTrusteeAccepted(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionTrusteeAccepted.class.getClassLoader()),
                  in.<Trustee>readParcelable(ActionTrusteeAccepted.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionTrusteeAccepted[] newArray(int size) {
      return new AutoValue_ActionTrusteeAccepted[size];
    }
  };

  AutoValue_ActionTrusteeAccepted(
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
    // The message is written before the trustee, the same order createFromParcel reads them.
    dest.writeParcelable(message(), flags);
    dest.writeParcelable(trustee(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
