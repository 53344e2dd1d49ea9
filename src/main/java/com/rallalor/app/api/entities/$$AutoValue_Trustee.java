/*
 * Immutable trustee record whose accessors carry the Gson keys id, fullname, phone, email, user_id
 * and accepted, with equals, hashCode and toString built from all six values. name, phoneNum and
 * email must be non-null in both the constructor and the Builder setters, while the numeric fields
 * are taken without range checks. The nested Builder holds boxed copies so it can tell unset from
 * zero. Its build() requires all six properties before calling the AutoValue_Trustee constructor,
 * and toBuilder() starts a Builder from an existing instance.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Trustee
  extends Trustee
{
  private final long _id;
  private final String name;
  private final String phoneNum;
  private final String email;
  private final long userId;
  /**
   * Stored as a plain int; its values are neither checked nor interpreted in this class.
   */
  private final int accepted;
  
  $$AutoValue_Trustee(long id, String name, String phoneNum, String email, long userId, int accepted)
  {
    this._id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (phoneNum == null) {
      throw new NullPointerException("Null phoneNum");
    }
    this.phoneNum = phoneNum;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.userId = userId;
    this.accepted = accepted;
  }
  
  @SerializedName("id")
  public long _id()
  {
    return this._id;
  }
  
  @SerializedName("fullname")
  public String name()
  {
    return this.name;
  }
  
  @SerializedName("phone")
  public String phoneNum()
  {
    return this.phoneNum;
  }
  
  @SerializedName("email")
  public String email()
  {
    return this.email;
  }
  
  @SerializedName("user_id")
  public long userId()
  {
    return this.userId;
  }
  
  /**
   * Package-private, unlike the other accessors, so only code in this package can call it.
   */
  @SerializedName("accepted")
  int accepted()
  {
    return this.accepted;
  }
  
  public String toString()
  {
    return "Trustee{_id=" + this._id + ", name=" + this.name + ", phoneNum=" + this.phoneNum + ", email=" + this.email + ", userId=" + this.userId + ", accepted=" + this.accepted + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof Trustee))
    {
      Trustee trustee = (Trustee)o;
      // Every field is either primitive or known to be non-null, so plain equals and == are
      // enough, with no null-safe branches.
      if ((this._id == trustee._id()) && (this.name.equals(trustee.name())) && (this.phoneNum.equals(trustee.phoneNum())) && (this.email.equals(trustee.email())) && (this.userId == trustee.userId()) && (this.accepted == trustee.accepted())) {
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
    // Both long values, _id and userId, are folded to 32 bits by XORing the high half onto the low
    // half, so _id = 2^32 + 2 contributes 3.
    int fieldHash = (int)(bits ^ bits >>> 32);
    i = i * 1000003 ^ fieldHash;
    i = i * 1000003 ^ this.name.hashCode();
    i = i * 1000003 ^ this.phoneNum.hashCode();
    i = i * 1000003 ^ this.email.hashCode();
    bits = this.userId;
    fieldHash = (int)(bits ^ bits >>> 32);
    i = i * 1000003 ^ fieldHash;
    // accepted is already an int, so it enters the hash unchanged.
    i = i * 1000003 ^ this.accepted;
    return i;
  }
  
  public Trustee.Builder toBuilder()
  {
    return new $$AutoValue_Trustee.Builder(this);
  }
  
  static final class Builder
    extends Trustee.Builder
  {
    private Long _id;
    private String name;
    private String phoneNum;
    private String email;
    private Long userId;
    private Integer accepted;
    
    Builder() {}
    
    /**
     * Copies all six values, so a Builder obtained from toBuilder() passes build()'s checks
     * without any setter being called.
     */
    private Builder(Trustee trustee)
    {
      this._id = trustee._id();
      this.name = trustee.name();
      this.phoneNum = trustee.phoneNum();
      this.email = trustee.email();
      this.userId = trustee.userId();
      this.accepted = trustee.accepted();
    }
    
    public Trustee.Builder _id(long id)
    {
      this._id = id;
      return this;
    }
    
    public Trustee.Builder name(String name)
    {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    
    public Trustee.Builder phoneNum(String phoneNum)
    {
      if (phoneNum == null) {
        throw new NullPointerException("Null phoneNum");
      }
      this.phoneNum = phoneNum;
      return this;
    }
    
    public Trustee.Builder email(String email)
    {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    
    public Trustee.Builder userId(long userId)
    {
      this.userId = userId;
      return this;
    }
    
    public Trustee.Builder accepted(int accepted)
    {
      this.accepted = accepted;
      return this;
    }
    
    public Trustee build()
    {
      // All six properties are required, so a fresh Builder needs every setter called; setting
      // only name and email gives "Missing required properties: _id phoneNum userId accepted".
      if ((this._id == null) || (this.name == null) || (this.phoneNum == null) || (this.email == null) || (this.userId == null) || (this.accepted == null))
      {
        StringBuilder missing = new StringBuilder();
        if (this._id == null) {
          missing.append(" _id");
        }
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.phoneNum == null) {
          missing.append(" phoneNum");
        }
        if (this.email == null) {
          missing.append(" email");
        }
        if (this.userId == null) {
          missing.append(" userId");
        }
        if (this.accepted == null) {
          missing.append(" accepted");
        }
        if (!missing.toString().isEmpty()) {
          throw new IllegalStateException("Missing required properties:" + missing);
        }
      }
      // Every boxed field is known to be non-null at this point, so unboxing _id, userId and
      // accepted cannot throw.
      AutoValue_Trustee trustee = new AutoValue_Trustee(this._id, this.name, this.phoneNum, this.email, this.userId, this.accepted);
      return trustee;
    }
  }
}
