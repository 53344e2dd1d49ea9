/*
 * Lets Gson build each listed API entity through the adapter that the entity class supplies from
 * its static typeAdapter(gson) method. Gson calls create for each type it needs, and the method
 * tests the requested raw type against the entity classes in a fixed order, returning the first
 * match. For any other type it returns null, which Gson reads as "not handled here" before moving
 * on to its next registered factory. The gson instance is passed through so each entity adapter
 * can get adapters for its own field types.
 */
package com.rallalor.app.other;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.api.entities.DeliveryResponse;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.MessagesAmount;
import com.rallalor.app.api.entities.NotificationsCount;
import com.rallalor.app.api.entities.OldPurchaseResponse;
import com.rallalor.app.api.entities.PremiumResponse;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.api.entities.Sender;
import com.rallalor.app.api.entities.Token;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.api.entities.Trustee;

/**
 * Obtained through EntityTypeAdapterFactory.create(), so callers depend on the abstract type
 * rather than this class.
 */
public final class AutoValueGson_EntityTypeAdapterFactory extends EntityTypeAdapterFactory {
  @SuppressWarnings("unchecked") @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
      // isAssignableFrom is true for the class itself and for its subtypes, so a requested subtype
      // of Account also lands here. The order of the checks matters only where one entity type
      // extends another.
      if (Account.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Account.typeAdapter(gson);
      }
      if (DeathReport.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) DeathReport.typeAdapter(gson);
      }
      // Nested classes such as DeathReport.Truster need their own check, because they match the
      // DeathReport test only if they extend it.
      if (DeathReport.Truster.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) DeathReport.Truster.typeAdapter(gson);
      }
      if (DeliveryResponse.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) DeliveryResponse.typeAdapter(gson);
      }
      if (Message.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Message.typeAdapter(gson);
      }
      if (MessagesAmount.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) MessagesAmount.typeAdapter(gson);
      }
      if (NotificationsCount.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) NotificationsCount.typeAdapter(gson);
      }
      if (OldPurchaseResponse.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) OldPurchaseResponse.typeAdapter(gson);
      }
      if (PremiumResponse.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) PremiumResponse.typeAdapter(gson);
      }
      if (Recipient.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Recipient.typeAdapter(gson);
      }
      if (Recipients.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Recipients.typeAdapter(gson);
      }
      if (Sender.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Sender.typeAdapter(gson);
      }
      if (Token.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Token.typeAdapter(gson);
      }
      if (TrustedMessage.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) TrustedMessage.typeAdapter(gson);
      }
      if (TrustedMessage.TrustedMessagePivot.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) TrustedMessage.TrustedMessagePivot.typeAdapter(gson);
      }
      if (TrustedMessages.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) TrustedMessages.typeAdapter(gson);
      }
      if (Trustee.class.isAssignableFrom(rawType)) {
          return (TypeAdapter<T>) Trustee.typeAdapter(gson);
      }
    return null;
  }
}
