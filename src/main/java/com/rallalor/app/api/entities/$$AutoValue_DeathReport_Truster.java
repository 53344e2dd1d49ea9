/*
 * Holds five values as one immutable record, read and written as JSON under Gson's @SerializedName
 * keys, with equality based on those values. The constructor rejects null for every string, so
 * equals and hashCode call methods on those fields without null guards, and toString prints each
 * value by name.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_DeathReport_Truster extends DeathReport.Truster {

  private final long _id;

  private final String name;

  private final String email;

  private final String phone;

  private final String lastSeenDate;

  /**
   * Throws NullPointerException naming the first null argument, checked in the order name, email,
   * phone, lastSeenDate; _id is a primitive and needs no check.
   */
  $$AutoValue_DeathReport_Truster(
      long _id,
      String name,
      String email,
      String phone,
      String lastSeenDate) {
    this._id = _id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (phone == null) {
      throw new NullPointerException("Null phone");
    }
    this.phone = phone;
    if (lastSeenDate == null) {
      throw new NullPointerException("Null lastSeenDate");
    }
    this.lastSeenDate = lastSeenDate;
  }

  @SerializedName("id")
  @Override
  long _id() {
    return _id;
  }

  @SerializedName("name")
  @Override
  String name() {
    return name;
  }

  @SerializedName("email")
  @Override
  String email() {
    return email;
  }

  @SerializedName("phone")
  @Override
  String phone() {
    return phone;
  }

  @SerializedName("last_seen_date")
  @Override
  String lastSeenDate() {
    return lastSeenDate;
  }

  @Override
  public String toString() {
    return "Truster{"
        + "_id=" + _id + ", "
        + "name=" + name + ", "
        + "email=" + email + ", "
        + "phone=" + phone + ", "
        + "lastSeenDate=" + lastSeenDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DeathReport.Truster, not only this class, by reading the other object's
    // accessors rather than its fields.
    if (o instanceof DeathReport.Truster) {
      DeathReport.Truster that = (DeathReport.Truster) o;
      return (this._id == that._id())
           && (this.name.equals(that.name()))
           && (this.email.equals(that.email()))
           && (this.phone.equals(that.phone()))
           && (this.lastSeenDate.equals(that.lastSeenDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit _id into 32 bits: for _id = 4294967298 (2^32 + 2) the shift gives 1, the
    // XOR gives 2^32 + 3, and the compound assignment keeps only the low 32 bits, 3.
    h ^= ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= phone.hashCode();
    h *= 1000003;
    h ^= lastSeenDate.hashCode();
    return h;
  }

}
