package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DeathReport_Truster extends $AutoValue_DeathReport_Truster {
  public static final Parcelable.Creator<AutoValue_DeathReport_Truster> CREATOR
      = new Parcelable.Creator<AutoValue_DeathReport_Truster>() {
    @Override
    public AutoValue_DeathReport_Truster createFromParcel(Parcel in) {
      // Reads id, then name, email, phone and lastSeenDate in write order. The four strings are
      // positional, so swapping two silently mixes up values.
      return new AutoValue_DeathReport_Truster(
          in.readLong(),
          in.readString(),
                  in.readString(),
                  in.readString(),
                  in.readString());
    }

    @Override
    public AutoValue_DeathReport_Truster[] newArray(int size) {
      return new AutoValue_DeathReport_Truster[size];
    }
  };

  AutoValue_DeathReport_Truster(
      long _id,
      String name,
      String email,
      String phone,
      String lastSeenDate) {
    super(_id, name, email, phone, lastSeenDate);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id());
    // writeString accepts null, so these strings need no separate presence flag.
    dest.writeString(name());
    dest.writeString(email());
    dest.writeString(phone());
    dest.writeString(lastSeenDate());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
