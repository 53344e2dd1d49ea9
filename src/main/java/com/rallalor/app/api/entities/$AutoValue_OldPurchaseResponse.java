/*
 * Holds one sku id, read from the "product_id" key, and gives it value semantics: equals and
 * hashCode depend only on that id, and a null id is allowed.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_OldPurchaseResponse extends OldPurchaseResponse {

  private final String skuId;

  $AutoValue_OldPurchaseResponse(
      String skuId) {
    this.skuId = skuId;
  }

  @SerializedName("product_id")
  @Override
  public String skuId() {
    return skuId;
  }

  @Override
  public String toString() {
    return "OldPurchaseResponse{"
         + "skuId=" + skuId
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OldPurchaseResponse) {
      OldPurchaseResponse that = (OldPurchaseResponse) o;
      // Compares through the accessor, so any OldPurchaseResponse with the same id, or with a null
      // id on both sides, is equal.
      return ((this.skuId == null) ? (that.skuId() == null) : this.skuId.equals(that.skuId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null id adds 0, so the hash is then 1 * 1000003 ^ 0 = 1000003.
    h ^= (skuId == null) ? 0 : skuId.hashCode();
    return h;
  }

}
