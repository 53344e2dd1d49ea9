/*
 * Packs a received-message action into an Android Parcel and unpacks it again. writeToParcel emits
 * the id, the timestamp and then the Message, and CREATOR's createFromParcel consumes the same
 * three values in the same sequence. Because a Parcel stores values by position only, any
 * reordering of one method breaks reading on the other.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionReceivedMessage extends $AutoValue_ActionReceivedMessage {
  public static final Parcelable.Creator<AutoValue_ActionReceivedMessage> CREATOR
      = new Parcelable.Creator<AutoValue_ActionReceivedMessage>() {
    @Override
    public AutoValue_ActionReceivedMessage createFromParcel(Parcel in) {
      return new AutoValue_ActionReceivedMessage(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionReceivedMessage.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionReceivedMessage[] newArray(int size) {
      return new AutoValue_ActionReceivedMessage[size];
    }
  };

  AutoValue_ActionReceivedMessage(
      long _id,
      long timestamp,
      Message message) {
    super(_id, timestamp, message);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The two longs come before the nested Message, matching createFromParcel.
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(message(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
