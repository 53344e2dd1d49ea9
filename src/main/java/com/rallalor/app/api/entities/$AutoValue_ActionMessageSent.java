/*
 * Immutable record holding an id, a timestamp and a Message that must not be null; its accessors
 * have no Gson annotations. Because the constructor rejects a null message, equals and hashCode
 * use it without null checks. Two instances are equal when both longs match and the messages are
 * equal by Message.equals. hashCode folds each long to 32 bits and mixes the three values with the
 * multiplier 1000003, starting from 1.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionMessageSent
  extends ActionMessageSent
{
  private final long _id;
  private final long timestamp;
  private final Message message;
  
  $AutoValue_ActionMessageSent(long id, long timestamp, Message message)
  {
    // No range checks apply, so any id and timestamp are stored as given.
    this._id = id;
    this.timestamp = timestamp;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }
  
  public long _id()
  {
    return this._id;
  }
  
  public long timestamp()
  {
    return this.timestamp;
  }
  
  public Message message()
  {
    return this.message;
  }
  
  public String toString()
  {
    return "ActionMessageSent{_id=" + this._id + ", timestamp=" + this.timestamp + ", message=" + this.message + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof ActionMessageSent))
    {
      ActionMessageSent sent = (ActionMessageSent)o;
      if ((this._id == sent._id()) && (this.timestamp == sent.timestamp()) && (this.message.equals(sent.message()))) {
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
    i = i * 1000003 ^ this.message.hashCode();
    return i;
  }
}
