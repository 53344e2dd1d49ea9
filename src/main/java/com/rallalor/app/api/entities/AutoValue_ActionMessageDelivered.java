/*
 * Sends a message-delivered action through an Android Parcel as three fields: id, timestamp and
 * the delivered Message. CREATOR reads them in exactly the order writeToParcel writes them. A
 * field that is added or moved has to change in both places, or later reads will take bytes meant
 * for another field.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionMessageDelivered extends $AutoValue_ActionMessageDelivered {
  public static final Parcelable.Creator<AutoValue_ActionMessageDelivered> CREATOR
      = new Parcelable.Creator<AutoValue_ActionMessageDelivered>() {
    @Override
    public AutoValue_ActionMessageDelivered createFromParcel(Parcel in) {
      return new AutoValue_ActionMessageDelivered(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionMessageDelivered.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionMessageDelivered[] newArray(int size) {
      return new AutoValue_ActionMessageDelivered[size];
    }
  };

  AutoValue_ActionMessageDelivered(
      long _id,
      long timestamp,
      Message message) {
    super(_id, timestamp, message);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(message(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
