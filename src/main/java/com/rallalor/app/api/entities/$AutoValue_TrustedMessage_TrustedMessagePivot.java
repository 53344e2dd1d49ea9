/*
 * Links a trustee to a message with a send time and a release flag, read from "trustee_id",
 * "message_id", "time_to_send" and "deliverable", and compares and hashes by all four values.
 * Every field is primitive, so equals compares with == throughout and no field can be null.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_TrustedMessage_TrustedMessagePivot extends TrustedMessage.TrustedMessagePivot {

  private final long trusteeId;
  private final long messageId;
  private final int timeToSend;
  private final boolean releasable;

  $AutoValue_TrustedMessage_TrustedMessagePivot(
      long trusteeId,
      long messageId,
      int timeToSend,
      boolean releasable) {
    this.trusteeId = trusteeId;
    this.messageId = messageId;
    this.timeToSend = timeToSend;
    this.releasable = releasable;
  }

  @SerializedName("trustee_id")
  @Override
  public long trusteeId() {
    return trusteeId;
  }

  @SerializedName("message_id")
  @Override
  public long messageId() {
    return messageId;
  }

  @SerializedName("time_to_send")
  @Override
  public int timeToSend() {
    return timeToSend;
  }

  @SerializedName("deliverable")
  @Override
  public boolean releasable() {
    // Gson matches this value by the key "deliverable", not by the accessor name releasable.
    return releasable;
  }

  @Override
  public String toString() {
    return "TrustedMessagePivot{"
         + "trusteeId=" + trusteeId + ", "
         + "messageId=" + messageId + ", "
         + "timeToSend=" + timeToSend + ", "
         + "releasable=" + releasable
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrustedMessage.TrustedMessagePivot) {
      TrustedMessage.TrustedMessagePivot that = (TrustedMessage.TrustedMessagePivot) o;
      return (this.trusteeId == that.trusteeId())
           && (this.messageId == that.messageId())
           && (this.timeToSend == that.timeToSend())
           && (this.releasable == that.releasable());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by xoring its two halves, as Long.hashCode does; for -1 the
    // halves cancel and the id adds 0.
    h ^= (int) ((trusteeId >>> 32) ^ trusteeId);
    h *= 1000003;
    h ^= (int) ((messageId >>> 32) ^ messageId);
    h *= 1000003;
    h ^= timeToSend;
    h *= 1000003;
    // Adds 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h ^= releasable ? 1231 : 1237;
    return h;
  }

}
