/*
 * Holds an immutable record of an accepted trustee action: an id, a timestamp, a non-null message
 * and a non-null trustee. Equality, hash and string form all depend on those four values only, so
 * two instances built from the same values behave as the same value in sets and maps.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionTrusteeAccepted extends ActionTrusteeAccepted {

  private final long _id;
  private final long timestamp;
  private final Message message;
  private final Trustee trustee;

  $AutoValue_ActionTrusteeAccepted(
      long _id,
      long timestamp,
      Message message,
      Trustee trustee) {
    this._id = _id;
    this.timestamp = timestamp;
    // Nulls for message and trustee are rejected at construction, which is what lets equals and
    // hashCode below call methods on them without null checks.
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (trustee == null) {
      throw new NullPointerException("Null trustee");
    }
    this.trustee = trustee;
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
  public Trustee trustee() {
    return trustee;
  }

  @Override
  public String toString() {
    return "ActionTrusteeAccepted{"
         + "_id=" + _id
         + ", "
         + "timestamp=" + timestamp
         + ", "
         + "message=" + message
         + ", "
         + "trustee=" + trustee
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the abstract type and reads through its accessors, so any other
    // ActionTrusteeAccepted with the same four values also counts as equal.
    if (o instanceof ActionTrusteeAccepted) {
      ActionTrusteeAccepted that = (ActionTrusteeAccepted) o;
      return (this._id == that._id())
           && (this.timestamp == that.timestamp())
           && (this.message.equals(that.message()))
           && (this.trustee.equals(that.trustee()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A long is folded to an int by XORing its high and low halves; for example _id 1 gives 1, and
    // _id 2^32 also gives 1, so such ids collide here.
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= (int) ((timestamp >>> 32) ^ timestamp);
    h *= 1000003;
    h ^= message.hashCode();
    h *= 1000003;
    h ^= trustee.hashCode();
    return h;
  }

}
