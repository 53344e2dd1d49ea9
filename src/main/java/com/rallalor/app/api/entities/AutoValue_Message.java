/*
 * Flattens a Message into an Android Parcel and rebuilds it, field by field, in a fixed order of
 * 28 values. writeToParcel writes them, and CREATOR's createFromParcel reads them back in exactly
 * the same sequence. Nullable strings and the nullable isRead carry an int marker first: 1 means
 * null and no value follows, 0 means a value follows. Enums travel as their names, lists go
 * through writeList and readArrayList, the sender is a nested Parcelable, and primitive booleans
 * are stored as 1 or 0. Any change to the field list has to be made in both methods at the same
 * position.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallalor.app.model.GroupNew;

import java.util.List;

final class AutoValue_Message extends $AutoValue_Message {
  public static final Parcelable.Creator<AutoValue_Message> CREATOR
      = new Parcelable.Creator<AutoValue_Message>() {
    @Override
    public AutoValue_Message createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each read below takes the next value in the
      // order writeToParcel produced.
      return new AutoValue_Message(
          in.readLong(),
          in.readString(),
                  Enum.valueOf(Message.eMessageType.class, in.readString()),
                  Enum.valueOf(Message.eEventType.class, in.readString()),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
                  Enum.valueOf(GroupNew.eGroups.class, in.readString()),
          in.readArrayList(Message.class.getClassLoader()),
          in.readArrayList(Message.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
                  in.<Sender>readParcelable(Message.class.getClassLoader()),
                  in.readInt(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null,
          in.readArrayList(Message.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
                  in.readInt() == 1,
                  in.readInt() == 1,
                  in.readInt() == 1,
                  in.readInt() == 1,
                  in.readInt() == 1);
    }

    @Override
    public AutoValue_Message[] newArray(int size) {
      return new AutoValue_Message[size];
    }
  };

  AutoValue_Message(
      long _id,
      String title,
      Message.eMessageType messageType,
      Message.eEventType deliveryType,
      String deliveryDate,
      String eventName,
      String text,
      GroupNew.eGroups relation,
      List<Recipient> recipients,
      List<Trustee> trustees,
      String fileUrl,
      String fileName,
      String thumbName,
      String thumbUrl,
      Sender sender,
      int delivered,
      String deliveryTime,
      String receivedDate,
      String createdAt,
      Boolean isRead,
      List<Long> recipientIds,
      String trusteeIds,
      String attachFileName,
      boolean contentEdited,
      boolean recipientsEdited,
      boolean trusteesEdited,
      boolean dateEdited,
      boolean textEdited) {
    super(
        _id,
        title,
        messageType,
        deliveryType,
        deliveryDate,
        eventName,
        text,
        relation,
        recipients,
        trustees,
        fileUrl,
        fileName,
        thumbName,
        thumbUrl,
        sender,
        delivered,
        deliveryTime,
        receivedDate,
        createdAt,
        isRead,
        recipientIds,
        trusteeIds,
        attachFileName,
        contentEdited,
        recipientsEdited,
        trusteesEdited,
        dateEdited,
        textEdited);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id());
    dest.writeString(title());
    // Enums are written by name, which createFromParcel turns back into a constant with
    // Enum.valueOf.
    dest.writeString(messageType().name());
    dest.writeString(deliveryType().name());
    // Writes the marker 1 for null, or 0 followed by the string. This must match the readInt() ==
    // 0 checks in createFromParcel.
    if (deliveryDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(deliveryDate());
    }
    if (eventName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(eventName());
    }
    if (text() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(text());
    }
    dest.writeString(relation().name());
    // Lists carry no null marker of their own here; writeList writes the list's length and its
    // elements.
    dest.writeList(recipients());
    dest.writeList(trustees());
    if (fileUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fileUrl());
    }
    if (fileName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fileName());
    }
    if (thumbName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(thumbName());
    }
    if (thumbUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(thumbUrl());
    }
    dest.writeParcelable(sender(), flags);
    dest.writeInt(delivered());
    if (deliveryTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(deliveryTime());
    }
    if (receivedDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(receivedDate());
    }
    if (createdAt() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(createdAt());
    }
    // isRead is a Boolean and can be null, so it takes a marker and then 1 or 0 for its value.
    if (isRead() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(isRead() ? 1 : 0);
    }
    dest.writeList(recipientIds());
    if (trusteeIds() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(trusteeIds());
    }
    if (attachFileName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(attachFileName());
    }
    // The edit flags are written last, in the same order the constructor takes them.
    dest.writeInt(contentEdited() ? 1 : 0);
    dest.writeInt(recipientsEdited() ? 1 : 0);
    dest.writeInt(trusteesEdited() ? 1 : 0);
    dest.writeInt(dateEdited() ? 1 : 0);
    dest.writeInt(textEdited() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
