/*
 * Holds an immutable message count read from the JSON key count, with equality and hash based only
 * on that number.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_MessagesAmount extends MessagesAmount {

  private final int count;

  $AutoValue_MessagesAmount(
      int count) {
    this.count = count;
  }

  @SerializedName("count")
  @Override
  public int count() {
    return count;
  }

  @Override
  public String toString() {
    return "MessagesAmount{"
         + "count=" + count
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MessagesAmount) {
      MessagesAmount that = (MessagesAmount) o;
      return (this.count == that.count());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The hash is 1000003 XOR count; for example a count of 5 gives 1000006.
    h ^= count;
    return h;
  }

}
