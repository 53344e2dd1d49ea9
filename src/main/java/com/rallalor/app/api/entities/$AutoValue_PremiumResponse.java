/*
 * Holds a premium state string read from "state" and a day count read from "days_left", with
 * equality and hashing over both; the state accessor is protected, so outside callers reach only
 * daysLeft.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PremiumResponse extends PremiumResponse {

  private final String state;
  private final int daysLeft;

  $AutoValue_PremiumResponse(
      String state,
      int daysLeft) {
    this.state = state;
    this.daysLeft = daysLeft;
  }

  @SerializedName("state")
  @Override
  protected String state() {
    return state;
  }

  @SerializedName("days_left")
  @Override
  public int daysLeft() {
    return daysLeft;
  }

  @Override
  public String toString() {
    return "PremiumResponse{"
         + "state=" + state + ", "
         + "daysLeft=" + daysLeft
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PremiumResponse) {
      PremiumResponse that = (PremiumResponse) o;
      // A null state equals only a null state; daysLeft is compared as a plain int.
      return ((this.state == null) ? (that.state() == null) : this.state.equals(that.state()))
           && (this.daysLeft == that.daysLeft());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (state == null) ? 0 : state.hashCode();
    h *= 1000003;
    // The day count is xored in after the state's hash has been multiplied, so both fields affect
    // the result.
    h ^= daysLeft;
    return h;
  }

}
