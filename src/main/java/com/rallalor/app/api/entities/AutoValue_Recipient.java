/*
 * Lets a Recipient travel through an Android Parcel. writeToParcel flattens the seven fields in a
 * fixed order, and CREATOR rebuilds an AutoValue_Recipient by reading them back in that same
 * order, so both sides must change together. Each nullable field is preceded by an int flag: 0 for
 * present, 1 for null.
 */
package com.rallalor.app.api.entities;

import com.rallalor.app.model.GroupNew;

final class AutoValue_Recipient extends $AutoValue_Recipient {

  public static final Creator<AutoValue_Recipient> CREATOR = new Creator<AutoValue_Recipient>() {
    public AutoValue_Recipient createFromParcel(android.os.Parcel in) {
      // Arguments are evaluated left to right, matching the write order. relation is rebuilt from
      // the constant name that writeToParcel wrote, so a name with no matching constant fails with
      // IllegalArgumentException.
      return new AutoValue_Recipient(
        in.readLong(),
        in.readString(),
        Enum.valueOf(GroupNew.eGroups.class, in.readString()),
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readInt() == 1 : null,
        in.readInt() == 1
      );
    }

    public AutoValue_Recipient[] newArray(int size) {
      return new AutoValue_Recipient[size];
    }
  };

  AutoValue_Recipient(
      long _id,
      String name,
      GroupNew.eGroups relation,
      String phone,
      String email,
      Boolean hasReadMessage,
      boolean isHidden) {
    super(_id, name, relation, phone, email, hasReadMessage, isHidden);
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeLong(_id());
    dest.writeString(name());
    dest.writeString(relation().name());
    if (phone() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(phone());
    }
    if (email() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(email());
    }
    // When present, hasReadMessage takes two ints: the flag 0, then 1 for true or 0 for false.
    if (hasReadMessage() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(hasReadMessage() ? 1 : 0);
    }
    dest.writeInt(isHidden() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
