/*
 * Immutable value holding two TrustedMessage lists, accepted and pending, whose getters are
 * annotated with the JSON names confirmed and unconfirmed. Construction rejects null lists, and
 * equals and hashCode both read the two lists, so they agree for equal content.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_TrustedMessages extends TrustedMessages {

  private final List<TrustedMessage> accepted;
  private final List<TrustedMessage> pending;

  $AutoValue_TrustedMessages(
      List<TrustedMessage> accepted,
      List<TrustedMessage> pending) {
    // Both lists are required; a null list fails here with NullPointerException, so toString,
    // equals and hashCode never meet a null field.
    if (accepted == null) {
      throw new NullPointerException("Null accepted");
    }
    this.accepted = accepted;
    if (pending == null) {
      throw new NullPointerException("Null pending");
    }
    this.pending = pending;
  }

  @SerializedName("confirmed")
  @Override
  public List<TrustedMessage> getAccepted() {
    return accepted;
  }

  @SerializedName("unconfirmed")
  @Override
  public List<TrustedMessage> getPending() {
    return pending;
  }

  @Override
  public String toString() {
    return "TrustedMessages{"
        + "accepted=" + accepted + ", "
        + "pending=" + pending
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrustedMessages) {
      TrustedMessages that = (TrustedMessages) o;
      return (this.accepted.equals(that.getAccepted()))
           && (this.pending.equals(that.getPending()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor mixing: h becomes (1 * 1000003) ^ accepted.hashCode(), then that times
    // 1000003 xor pending.hashCode(), so swapping the two lists usually changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= accepted.hashCode();
    h *= 1000003;
    h ^= pending.hashCode();
    return h;
  }

}
