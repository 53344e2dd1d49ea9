/*
 * Holds an access token and its type, read from "access_token" and "token_type", with equality and
 * hashing over both; the token is required while the type may be null.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Token extends Token {

  private final String type;
  private final String token;

  $AutoValue_Token(
      String type,
      String token) {
    this.type = type;
    // A null token throws a NullPointerException at construction, which is why equals and hashCode
    // use it with no null check.
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
  }

  @SerializedName("token_type")
  @Override
  public String type() {
    return type;
  }

  @SerializedName("access_token")
  @Override
  public String token() {
    return token;
  }

  @Override
  public String toString() {
    return "Token{"
         + "type=" + type + ", "
         + "token=" + token
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Token) {
      Token that = (Token) o;
      // Two tokens with null types are equal when their token strings match.
      return ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && (this.token.equals(that.token()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= token.hashCode();
    return h;
  }

}
