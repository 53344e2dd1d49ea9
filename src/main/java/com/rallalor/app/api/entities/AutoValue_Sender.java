/*
 * Carries a Sender's name, email and phone through an Android Parcel as three strings, written and
 * read back in that same order. Parcel.writeString accepts null, so no presence flags are used.
 */
package com.rallalor.app.api.entities;

final class AutoValue_Sender extends $AutoValue_Sender {

  public static final Creator<AutoValue_Sender> CREATOR = new Creator<AutoValue_Sender>() {
    public AutoValue_Sender createFromParcel(android.os.Parcel in) {
      return new AutoValue_Sender(
        in.readString(),
          in.readString(),
          in.readString()
      );
    }

    public AutoValue_Sender[] newArray(int size) {
      return new AutoValue_Sender[size];
    }
  };

  AutoValue_Sender(
    String name,
    String email,
    String phone) {
    super(name, email, phone);
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeString(name());
    dest.writeString(email());
    dest.writeString(phone());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
