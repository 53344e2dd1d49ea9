/*
 * Holds three immutable notification counters, read from the JSON keys trusted, received and
 * feeds, with equality, hash and string form based on all three values.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_NotificationsCount extends NotificationsCount {

  private final int trustedCount;
  private final int receivedCount;
  private final int feedsCount;

  $AutoValue_NotificationsCount(
      int trustedCount,
      int receivedCount,
      int feedsCount) {
    this.trustedCount = trustedCount;
    this.receivedCount = receivedCount;
    this.feedsCount = feedsCount;
  }

  /**
   * Java names carry a Count suffix that the JSON keys lack: trustedCount maps to trusted,
   * receivedCount to received and feedsCount to feeds.
   */
  @SerializedName("trusted")
  @Override
  public int trustedCount() {
    return trustedCount;
  }

  @SerializedName("received")
  @Override
  public int receivedCount() {
    return receivedCount;
  }

  @SerializedName("feeds")
  @Override
  public int feedsCount() {
    return feedsCount;
  }

  @Override
  public String toString() {
    return "NotificationsCount{"
         + "trustedCount=" + trustedCount
         + ", "
         + "receivedCount=" + receivedCount
         + ", "
         + "feedsCount=" + feedsCount
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationsCount) {
      NotificationsCount that = (NotificationsCount) o;
      // All three counters must match for equality; because equal objects hold the same three
      // ints, hashCode below gives them the same result.
      return (this.trustedCount == that.trustedCount())
           && (this.receivedCount == that.receivedCount())
           && (this.feedsCount == that.feedsCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The multiplications can overflow and wrap as int arithmetic does, which is harmless because
    // the result only has to agree with equals.
    int h = 1;
    h *= 1000003;
    h ^= trustedCount;
    h *= 1000003;
    h ^= receivedCount;
    h *= 1000003;
    h ^= feedsCount;
    return h;
  }

}
