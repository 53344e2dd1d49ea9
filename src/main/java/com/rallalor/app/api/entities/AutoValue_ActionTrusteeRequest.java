/*
 * Sends a trustee-request action through an Android Parcel as its id, its timestamp and the
 * requesting Message. CREATOR rebuilds the action by reading those three values in the order
 * writeToParcel writes them. The Message is restored through its own Parcelable creator.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionTrusteeRequest extends $AutoValue_ActionTrusteeRequest {
  public static final Parcelable.Creator<AutoValue_ActionTrusteeRequest> CREATOR
      = new Parcelable.Creator<AutoValue_ActionTrusteeRequest>() {
    @Override
    public AutoValue_ActionTrusteeRequest createFromParcel(Parcel in) {
      return new AutoValue_ActionTrusteeRequest(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionTrusteeRequest.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionTrusteeRequest[] newArray(int size) {
      return new AutoValue_ActionTrusteeRequest[size];
    }
  };

  AutoValue_ActionTrusteeRequest(
      long _id,
      long timestamp,
      Message message) {
    super(_id, timestamp, message);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Long fields first, then the nested Message, matching createFromParcel.
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(message(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
