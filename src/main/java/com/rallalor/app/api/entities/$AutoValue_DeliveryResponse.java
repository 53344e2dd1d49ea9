/*
 * Holds an immutable delivery response with a single delivered flag, read from the JSON key
 * delivered, and gives it value-based equality, hash and string form.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_DeliveryResponse extends DeliveryResponse {

  private final boolean delivered;

  $AutoValue_DeliveryResponse(
      boolean delivered) {
    this.delivered = delivered;
  }

  @SerializedName("delivered")
  @Override
  public boolean isDelivered() {
    return delivered;
  }

  @Override
  public String toString() {
    return "DeliveryResponse{"
         + "delivered=" + delivered
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeliveryResponse) {
      DeliveryResponse that = (DeliveryResponse) o;
      return (this.delivered == that.isDelivered());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The constants 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a
    // delivered response hashes to 1000003 XOR 1231.
    h ^= delivered ? 1231 : 1237;
    return h;
  }

}
