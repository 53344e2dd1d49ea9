/*
 * Immutable record pairing an id and a timestamp with a required DeathReport.Truster; its
 * accessors carry no Gson annotations. The constructor throws a NullPointerException for a null
 * truster, so equals and hashCode call its methods without checks. equals matches any
 * ActionDeathReport with the same three values, and hashCode folds each long to 32 bits before
 * mixing it in with the multiplier 1000003.
 */
package com.rallalor.app.api.entities;

abstract class $AutoValue_ActionDeathReport
  extends ActionDeathReport
{
  private final long _id;
  private final long timestamp;
  private final DeathReport.Truster truster;
  
  $AutoValue_ActionDeathReport(long id, long timestamp, DeathReport.Truster truster)
  {
    // id and timestamp are stored without checks, so zero or negative values are kept as given.
    this._id = id;
    this.timestamp = timestamp;
    if (truster == null) {
      throw new NullPointerException("Null truster");
    }
    this.truster = truster;
  }
  
  public long _id()
  {
    return this._id;
  }
  
  public long timestamp()
  {
    return this.timestamp;
  }
  
  public DeathReport.Truster truster()
  {
    return this.truster;
  }
  
  public String toString()
  {
    return "ActionDeathReport{_id=" + this._id + ", timestamp=" + this.timestamp + ", truster=" + this.truster + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof ActionDeathReport))
    {
      ActionDeathReport report = (ActionDeathReport)o;
      if ((this._id == report._id()) && (this.timestamp == report.timestamp()) && (this.truster.equals(report.truster()))) {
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
    i = i * 1000003 ^ this.truster.hashCode();
    return i;
  }
}
