/*
 * Holds an immutable record of a trustee request made of an id, a timestamp and a non-null
 * message, with equality, hash and string form computed from just those three values.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionTrusteeRequest extends ActionTrusteeRequest {

  private final long _id;
  private final long timestamp;
  private final Message message;

  $AutoValue_ActionTrusteeRequest(
      long _id,
      long timestamp,
      Message message) {
    this._id = _id;
    this.timestamp = timestamp;
    // Only message needs a null check; the id and timestamp are primitive longs and cannot be
    // null.
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public Message message() {
    return message;
  }

  @Override
  public String toString() {
    return "ActionTrusteeRequest{"
         + "_id=" + _id
         + ", "
         + "timestamp=" + timestamp
         + ", "
         + "message=" + message
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActionTrusteeRequest) {
      ActionTrusteeRequest that = (ActionTrusteeRequest) o;
      return (this._id == that._id())
           && (this.timestamp == that.timestamp())
           && (this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash folds each long by XORing its upper and lower 32 bits, then mixes fields with the
    // 1000003 multiplier, matching the fields that equals compares.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= (int) ((timestamp >>> 32) ^ timestamp);
    h *= 1000003;
    h ^= message.hashCode();
    return h;
  }

}
