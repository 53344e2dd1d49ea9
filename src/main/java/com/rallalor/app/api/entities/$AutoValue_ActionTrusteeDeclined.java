/*
 * Holds an immutable record of a declined trustee action: an id, a timestamp, a non-null message
 * and a non-null trustee. Equality, hash and string form depend on exactly these four values,
 * which keeps instances usable as keys in hashed collections.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionTrusteeDeclined extends ActionTrusteeDeclined {

  private final long _id;
  private final long timestamp;
  private final Message message;
  private final Trustee trustee;

  $AutoValue_ActionTrusteeDeclined(
      long _id,
      long timestamp,
      Message message,
      Trustee trustee) {
    this._id = _id;
    this.timestamp = timestamp;
    // A null message or trustee fails here with NullPointerException, so every live instance has
    // both set and later equals and hashCode need no null handling.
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
    return "ActionTrusteeDeclined{"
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
    // Values are read through the other object's accessors, so any ActionTrusteeDeclined
    // implementation with matching values compares equal.
    if (o instanceof ActionTrusteeDeclined) {
      ActionTrusteeDeclined that = (ActionTrusteeDeclined) o;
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
    // Each field step multiplies the running hash by 1000003 and then XORs in that field's hash,
    // so swapping two field values usually changes the result.
    h *= 1000003;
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
