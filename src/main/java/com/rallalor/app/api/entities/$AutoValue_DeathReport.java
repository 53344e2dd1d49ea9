/*
 * Holds an immutable death report of a numeric id and a non-null truster, with value-based
 * equality, hash and string form. The accessors carry SerializedName annotations naming the JSON
 * keys id and truster.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_DeathReport extends DeathReport {

  private final long _id;
  private final Truster truster;

  $AutoValue_DeathReport(
      long _id,
      Truster truster) {
    this._id = _id;
    if (truster == null) {
      throw new NullPointerException("Null truster");
    }
    this.truster = truster;
  }

  /**
   * The accessor is named _id but the annotation gives the JSON key as plain id.
   */
  @SerializedName("id")
  @Override
  public long _id() {
    return _id;
  }

  @SerializedName("truster")
  @Override
  public Truster truster() {
    return truster;
  }

  @Override
  public String toString() {
    return "DeathReport{"
         + "_id=" + _id
         + ", "
         + "truster=" + truster
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeathReport) {
      DeathReport that = (DeathReport) o;
      // Two reports are equal only when both the id and the truster compare equal; the truster's
      // own equals decides the second part.
      return (this._id == that._id())
           && (this.truster.equals(that.truster()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= truster.hashCode();
    return h;
  }

}
