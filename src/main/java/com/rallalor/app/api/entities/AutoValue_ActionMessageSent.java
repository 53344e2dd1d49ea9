/*
 * Carries a message-sent action across an Android Parcel. The id and the timestamp go first as
 * longs, and the Message follows as a nested Parcelable. CREATOR reads them back in that same
 * order. The layout is positional, so writeToParcel and createFromParcel must stay in step.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionMessageSent extends $AutoValue_ActionMessageSent {
  public static final Parcelable.Creator<AutoValue_ActionMessageSent> CREATOR
      = new Parcelable.Creator<AutoValue_ActionMessageSent>() {
    @Override
    public AutoValue_ActionMessageSent createFromParcel(Parcel in) {
      return new AutoValue_ActionMessageSent(
          in.readLong(),
          in.readLong(),
                  in.<Message>readParcelable(ActionMessageSent.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionMessageSent[] newArray(int size) {
      return new AutoValue_ActionMessageSent[size];
    }
  };

  AutoValue_ActionMessageSent(
      long _id,
      long timestamp,
      Message message) {
    super(_id, timestamp, message);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order here (id, timestamp, message) is the order createFromParcel expects.
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(message(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
