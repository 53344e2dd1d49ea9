/*
 * Immutable sender record with the Gson keys name, email and phone, all three required. The
 * constructor checks them in that order and throws a NullPointerException naming the first null
 * one. equals accepts any Sender and compares the three strings, and hashCode mixes them with the
 * multiplier 1000003, starting from 1.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Sender
  extends Sender
{
  private final String name;
  private final String email;
  private final String phone;
  
  $$AutoValue_Sender(String name, String email, String phone)
  {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (phone == null) {
      throw new NullPointerException("Null phone");
    }
    this.phone = phone;
  }
  
  @SerializedName("name")
  public String name()
  {
    return this.name;
  }
  
  @SerializedName("email")
  public String email()
  {
    return this.email;
  }
  
  @SerializedName("phone")
  public String phone()
  {
    return this.phone;
  }
  
  public String toString()
  {
    return "Sender{name=" + this.name + ", email=" + this.email + ", phone=" + this.phone + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof Sender))
    {
      Sender sender = (Sender)o;
      if ((this.name.equals(sender.name())) && (this.email.equals(sender.email())) && (this.phone.equals(sender.phone()))) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  /**
   * No null guards are needed because the constructor has already rejected null in every field.
   */
  public int hashCode()
  {
    int i = 1;
    i = i * 1000003 ^ this.name.hashCode();
    i = i * 1000003 ^ this.email.hashCode();
    i = i * 1000003 ^ this.phone.hashCode();
    return i;
  }
}
