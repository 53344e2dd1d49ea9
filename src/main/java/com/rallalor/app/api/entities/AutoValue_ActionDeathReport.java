/*
 * Copies a death-report action record through an Android Parcel. writeToParcel writes the id, the
 * timestamp and the truster in that order, and CREATOR reads them back in the same order to build
 * a new instance. Parcel fields carry no names, so a change to the order on one side must be made
 * on the other side too.
 */
package com.rallalor.app.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionDeathReport extends $AutoValue_ActionDeathReport {
  public static final Parcelable.Creator<AutoValue_ActionDeathReport> CREATOR
      = new Parcelable.Creator<AutoValue_ActionDeathReport>() {
    @Override
    public AutoValue_ActionDeathReport createFromParcel(Parcel in) {
      return new AutoValue_ActionDeathReport(
          in.readLong(),
          in.readLong(),
                  in.<DeathReport.Truster>readParcelable(ActionDeathReport.class.getClassLoader()));
    }

    @Override
    public AutoValue_ActionDeathReport[] newArray(int size) {
      return new AutoValue_ActionDeathReport[size];
    }
  };

  AutoValue_ActionDeathReport(
      long _id,
      long timestamp,
      DeathReport.Truster truster) {
    super(_id, timestamp, truster);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id());
    dest.writeLong(timestamp());
    dest.writeParcelable(truster(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
