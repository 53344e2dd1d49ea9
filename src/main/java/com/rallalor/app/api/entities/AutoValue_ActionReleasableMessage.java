/*
 * Transfers a releasable-message action through an Android Parcel as id, timestamp and Sender.
 * CREATOR reads these three fields in exactly the order writeToParcel writes them. The Sender is
 * stored as a nested Parcelable and rebuilt by its own creator. Field order is the only link
 * between the two sides.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionReleasableMessage extends $AutoValue_ActionReleasableMessage {
  public static final Parcelable.Creator<AutoValue_ActionReleasableMessage> CREATOR
      = new Parcelable.Creator<AutoValue_ActionReleasableMessage>() {
    @Override
    public AutoValue_ActionReleasableMessage createFromParcel(Parcel in) {
      return new AutoValue_ActionReleasableMessage(
          in.readLong(),
          in.readLong(),
                  in.<Sender>readParcelable(ActionReleasableMessage.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionReleasableMessage[] newArray(int size) {
      return new AutoValue_ActionReleasableMessage[size];
    }
  };

  AutoValue_ActionReleasableMessage(
      long _id,
      long timestamp,
      Sender sender) {
    super(_id, timestamp, sender);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Keep this sequence in step with createFromParcel above.
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(sender(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
