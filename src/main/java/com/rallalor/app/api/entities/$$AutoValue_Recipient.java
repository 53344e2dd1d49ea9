/*
 * Holds an immutable recipient record whose accessors carry Gson @SerializedName keys (id,
 * fullname, relation, phone, email, read, hidden), with equals, hashCode and toString built from
 * all seven values. The constructor rejects a null name or relation, while phone, email and
 * hasReadMessage may be null. The nested Builder keeps its values in boxed fields so an unset
 * property can be told apart from a zero or false one. Its build() checks the required properties
 * and then calls the AutoValue_Recipient constructor, and toBuilder() seeds a Builder from an
 * existing instance so a copy can be changed one field at a time.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;
import com.rallalor.app.model.GroupNew;

abstract class $$AutoValue_Recipient
  extends Recipient
{
  private final long _id;
  private final String name;
  private final GroupNew.eGroups relation;
  private final String phone;
  private final String email;
  /**
   * Boxed, so it has three states (null, true and false), and equals and hashCode treat null as a
   * value of its own.
   */
  private final Boolean hasReadMessage;
  private final boolean isHidden;
  
  /**
   * Name and relation are checked before they are stored, so an instance never holds null in
   * either; _id and isHidden are primitives and need no check.
   */
  $$AutoValue_Recipient(long id, String name, GroupNew.eGroups relation, String phone, String email, Boolean hasReadMessage, boolean isHidden)
  {
    this._id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (relation == null) {
      throw new NullPointerException("Null relation");
    }
    this.relation = relation;
    this.phone = phone;
    this.email = email;
    this.hasReadMessage = hasReadMessage;
    this.isHidden = isHidden;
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
  
  @SerializedName("relation")
  public GroupNew.eGroups relation()
  {
    return this.relation;
  }
  
  @SerializedName("phone")
  public String phone()
  {
    return this.phone;
  }
  
  @SerializedName("email")
  public String email()
  {
    return this.email;
  }
  
  @SerializedName("read")
  public Boolean hasReadMessage()
  {
    return this.hasReadMessage;
  }
  
  @SerializedName("hidden")
  public boolean isHidden()
  {
    return this.isHidden;
  }
  
  public String toString()
  {
    return "Recipient{_id=" + this._id + ", name=" + this.name + ", relation=" + this.relation + ", phone=" + this.phone + ", email=" + this.email + ", hasReadMessage=" + this.hasReadMessage + ", isHidden=" + this.isHidden + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    // Accepts any Recipient, not only this class, and reads the other object through its
    // accessors.
    if ((o instanceof Recipient))
    {
      Recipient recipient = (Recipient)o;
      return (this._id == recipient._id()) && (this.name.equals(recipient.name())) && (this.relation.equals(recipient.relation()))
        && (this.phone == null ? recipient.phone() == null : this.phone.equals(recipient.phone()))
        && (this.email == null ? recipient.email() == null : this.email.equals(recipient.email()))
        && (this.hasReadMessage == null ? recipient.hasReadMessage() == null : this.hasReadMessage.equals(recipient.hasReadMessage()))
        && (this.isHidden == recipient.isHidden());
    }
    return false;
  }
  
  public int hashCode()
  {
    // Each field is folded in declaration order as i = i * 1000003 ^ fieldHash, starting from 1,
    // so the same values always give the same hash.
    int i = 1;
    long id = this._id;
    // Folds the 64-bit id into 32 bits by XORing its high half onto its low half; for id = 2^32 +
    // 2 the high half is 1, the XOR gives 2^32 + 3, and narrowing to int leaves 3.
    int idHash = (int)(id ^ id >>> 32);
    i = i * 1000003 ^ idHash;
    i = i * 1000003 ^ this.name.hashCode();
    i = i * 1000003 ^ this.relation.hashCode();
    int fieldHash = this.phone == null ? 0 : this.phone.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.email == null ? 0 : this.email.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.hasReadMessage == null ? 0 : this.hasReadMessage.hashCode();
    i = i * 1000003 ^ fieldHash;
    // These are the constants Boolean.hashCode uses for true and false.
    fieldHash = this.isHidden ? 1231 : 1237;
    return i * 1000003 ^ fieldHash;
  }
  
  public Recipient.Builder toBuilder()
  {
    return new $$AutoValue_Recipient.Builder(this);
  }
  
  /**
   * Every field starts as null, meaning not yet set; the boxed Long and Boolean let build() detect
   * a missing _id or isHidden, which a primitive default of 0 or false would hide.
   */
  static final class Builder
    extends Recipient.Builder
  {
    private Long _id;
    private String name;
    private GroupNew.eGroups relation;
    private String phone;
    private String email;
    private Boolean hasReadMessage;
    private Boolean isHidden;
    
    Builder() {}
    
    /**
     * Copies all seven values from the given instance; when called from toBuilder() the source
     * already holds a non-null name and relation, so build() succeeds without further setters.
     */
    private Builder(Recipient recipient)
    {
      this._id = recipient._id();
      this.name = recipient.name();
      this.relation = recipient.relation();
      this.phone = recipient.phone();
      this.email = recipient.email();
      this.hasReadMessage = recipient.hasReadMessage();
      this.isHidden = recipient.isHidden();
    }
    
    public Recipient.Builder _id(long id)
    {
      this._id = id;
      return this;
    }
    
    /**
     * Rejects null at once rather than in build(), so the NullPointerException surfaces at the
     * call that passed it.
     */
    public Recipient.Builder name(String name)
    {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    
    public Recipient.Builder relation(GroupNew.eGroups relation)
    {
      if (relation == null) {
        throw new NullPointerException("Null relation");
      }
      this.relation = relation;
      return this;
    }
    
    /**
     * phone, email and hasReadMessage are optional: build() does not check them, and a null is
     * passed through unchanged.
     */
    public Recipient.Builder phone(String phone)
    {
      this.phone = phone;
      return this;
    }
    
    public Recipient.Builder email(String email)
    {
      this.email = email;
      return this;
    }
    
    public Recipient.Builder hasReadMessage(Boolean hasReadMessage)
    {
      this.hasReadMessage = hasReadMessage;
      return this;
    }
    
    public Recipient.Builder isHidden(boolean isHidden)
    {
      this.isHidden = isHidden;
      return this;
    }
    
    public Recipient build()
    {
      // The required properties are _id, name, relation and isHidden, and the message names each
      // missing one after a space; with only _id and relation set, it reads "Missing required
      // properties: name isHidden".
      if ((this._id == null) || (this.name == null) || (this.relation == null) || (this.isHidden == null))
      {
        StringBuilder missing = new StringBuilder();
        if (this._id == null) {
          missing.append(" _id");
        }
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.relation == null) {
          missing.append(" relation");
        }
        if (this.isHidden == null) {
          missing.append(" isHidden");
        }
        if (!missing.toString().isEmpty()) {
          throw new IllegalStateException("Missing required properties:" + missing);
        }
      }
      // Reached only when all four required values are non-null, so unboxing _id and isHidden here
      // cannot throw.
      AutoValue_Recipient recipient = new AutoValue_Recipient(this._id, this.name, this.relation, this.phone, this.email, this.hasReadMessage, this.isHidden);
      return recipient;
    }
  }
}
