/*
 * Immutable record of an id, a timestamp and a required Sender, with no Gson annotations on its
 * accessors. The constructor throws a NullPointerException for a null sender, so equals and
 * hashCode use it without checks. equals accepts any ActionReleasableMessage and compares the two
 * longs with == and the sender with its own equals method. hashCode folds each long to 32 bits and
 * mixes all three values with the multiplier 1000003.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionReleasableMessage
  extends ActionReleasableMessage
{
  private final long _id;
  private final long timestamp;
  private final Sender sender;
  
  $AutoValue_ActionReleasableMessage(long id, long timestamp, Sender sender)
  {
    // No check applies to id or timestamp; any long value is accepted.
    this._id = id;
    this.timestamp = timestamp;
    if (sender == null) {
      throw new NullPointerException("Null sender");
    }
    this.sender = sender;
  }
  
  public long _id()
  {
    return this._id;
  }
  
  public long timestamp()
  {
    return this.timestamp;
  }
  
  public Sender sender()
  {
    return this.sender;
  }
  
  public String toString()
  {
    return "ActionReleasableMessage{_id=" + this._id + ", timestamp=" + this.timestamp + ", sender=" + this.sender + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof ActionReleasableMessage))
    {
      ActionReleasableMessage releasable = (ActionReleasableMessage)o;
      if ((this._id == releasable._id()) && (this.timestamp == releasable.timestamp()) && (this.sender.equals(releasable.sender()))) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  public int hashCode()
  {
    int i = 1;
    long bits = this._id;
    int fieldHash = (int)(bits ^ bits >>> 32);
    i = i * 1000003 ^ fieldHash;
    bits = this.timestamp;
    fieldHash = (int)(bits ^ bits >>> 32);
    i = i * 1000003 ^ fieldHash;
    i = i * 1000003 ^ this.sender.hashCode();
    return i;
  }
}
