/*
 * Immutable account record with eleven values, each accessor annotated with its Gson key, such as
 * inactive_period for period and password for newPassword. The constructor requires name, email
 * and phone to be non-null. birthDay, avatarUrl and newPassword may be null, and the numeric and
 * boolean values are accepted as given. equals and hashCode cover all eleven fields and compare
 * the nullable strings null-safely, so two nulls count as equal. There is no Builder in this
 * class, so values are fixed at construction.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Account
  extends Account
{
  private final long _id;
  /**
   * Serialized under inactive_period; no unit or range is checked here.
   */
  private final int period;
  private final String name;
  private final String email;
  private final String phone;
  private final String birthDay;
  private final boolean phoneVerified;
  private final String avatarUrl;
  private final String newPassword;
  /**
   * usedStorage and totalStorage are independent longs, and nothing here enforces that usedStorage
   * stays at or below totalStorage.
   */
  private final long usedStorage;
  private final long totalStorage;
  
  /**
   * Checks name, email and phone in that order, so when several are null the exception names only
   * the first.
   */
  $AutoValue_Account(long id, int period, String name, String email, String phone, String birthDay, boolean phoneVerified, String avatarUrl, String newPassword, long usedStorage, long totalStorage)
  {
    this._id = id;
    this.period = period;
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
    this.birthDay = birthDay;
    this.phoneVerified = phoneVerified;
    this.avatarUrl = avatarUrl;
    this.newPassword = newPassword;
    this.usedStorage = usedStorage;
    this.totalStorage = totalStorage;
  }
  
  @SerializedName("id")
  public long _id()
  {
    return this._id;
  }
  
  @SerializedName("inactive_period")
  public int period()
  {
    return this.period;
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
  
  @SerializedName("birthday")
  public String birthDay()
  {
    return this.birthDay;
  }
  
  @SerializedName("phone_verified")
  public boolean phoneVerified()
  {
    return this.phoneVerified;
  }
  
  @SerializedName("avatar_url")
  public String avatarUrl()
  {
    return this.avatarUrl;
  }
  
  @SerializedName("password")
  public String newPassword()
  {
    return this.newPassword;
  }
  
  @SerializedName("used_storage")
  public long usedStorage()
  {
    return this.usedStorage;
  }
  
  @SerializedName("total_storage")
  public long totalStorage()
  {
    return this.totalStorage;
  }
  
  public String toString()
  {
    return "Account{_id=" + this._id + ", period=" + this.period + ", name=" + this.name + ", email=" + this.email + ", phone=" + this.phone + ", birthDay=" + this.birthDay + ", phoneVerified=" + this.phoneVerified + ", avatarUrl=" + this.avatarUrl + ", newPassword=" + this.newPassword + ", usedStorage=" + this.usedStorage + ", totalStorage=" + this.totalStorage + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof Account))
    {
      Account account = (Account)o;
      // Primitive fields are compared with ==, and the three optional strings are compared
      // null-safely: a null birthDay on both sides matches, but a null against a value does not.
      return (this._id == account._id()) && (this.period == account.period()) && (this.name.equals(account.name())) && (this.email.equals(account.email())) && (this.phone.equals(account.phone()))
        && (this.birthDay == null ? account.birthDay() == null : this.birthDay.equals(account.birthDay()))
        && (this.phoneVerified == account.phoneVerified())
        && (this.avatarUrl == null ? account.avatarUrl() == null : this.avatarUrl.equals(account.avatarUrl()))
        && (this.newPassword == null ? account.newPassword() == null : this.newPassword.equals(account.newPassword()))
        && (this.usedStorage == account.usedStorage())
        && (this.totalStorage == account.totalStorage());
    }
    return false;
  }
  
  public int hashCode()
  {
    int i = 1;
    long id = this._id;
    int fieldHash = (int)(id ^ id >>> 32);
    i = i * 1000003 ^ fieldHash;
    // period is an int and enters the hash as is, while the longs are folded by XORing the high
    // half onto the low half; usedStorage = 2^32 + 2 contributes 3.
    i = i * 1000003 ^ this.period;
    fieldHash = this.name.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.email.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.phone.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.birthDay == null ? 0 : this.birthDay.hashCode();
    i = i * 1000003 ^ fieldHash;
    // phoneVerified contributes 1231 for true and 1237 for false, the same constants
    // Boolean.hashCode uses.
    fieldHash = this.phoneVerified ? 1231 : 1237;
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.avatarUrl == null ? 0 : this.avatarUrl.hashCode();
    i = i * 1000003 ^ fieldHash;
    fieldHash = this.newPassword == null ? 0 : this.newPassword.hashCode();
    i = i * 1000003 ^ fieldHash;
    long used = this.usedStorage;
    fieldHash = (int)(used ^ used >>> 32);
    i = i * 1000003 ^ fieldHash;
    long total = this.totalStorage;
    fieldHash = (int)(total ^ total >>> 32);
    i = i * 1000003 ^ fieldHash;
    return i;
  }
}
