/*
 * Decodes a JSON object describing a message into a TrustedMessage through the nested Gson
 * TypeAdapter, which constructs AutoValue_TrustedMessage from nine fields. Plain values (title,
 * event_name and the counts) use String and Integer adapters. type, pivot, sender and recipients
 * are handed to whatever adapters the same Gson instance resolves for Message.eMessageType,
 * TrustedMessagePivot, Sender and List<Recipient>. Each adapter is looked up on first use and
 * cached in its own volatile field, and missing or null keys leave object fields null and
 * delivered at 0.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_TrustedMessage extends $AutoValue_TrustedMessage {
  AutoValue_TrustedMessage(
      String title,
      Message.eMessageType type,
      String event_name,
      TrustedMessagePivot pivot,
      Sender sender,
      List<Recipient> recipients,
      int delivered,
      Integer trustees_count,
      Integer trustees_released) {
    super(title, type, event_name, pivot, sender, recipients, delivered, trustees_count, trustees_released);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TrustedMessage> {
    private final Gson gson;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Message.eMessageType> messageTypeAdapter;
    private volatile TypeAdapter<TrustedMessagePivot> trustedMessagePivotAdapter;
    private volatile TypeAdapter<Sender> senderAdapter;
    private volatile TypeAdapter<List<Recipient>> listRecipientAdapter;
    /**
     * Both intAdapter and integerAdapter hold Gson's Integer adapter. intAdapter serves only the
     * primitive delivered field, and integerAdapter serves the two nullable counts.
     */
    private volatile TypeAdapter<Integer> intAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TrustedMessage object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public TrustedMessage read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String title = null;
      Message.eMessageType type = null;
      String event_name = null;
      TrustedMessagePivot pivot = null;
      Sender sender = null;
      List<Recipient> recipients = null;
      // delivered is a primitive, so absence reads as 0, whereas trustees_count and
      // trustees_released stay null. Only for those two can a caller tell a missing count from
      // zero.
      int delivered = 0;
      Integer trustees_count = null;
      Integer trustees_released = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping explicit nulls keeps delivered from unboxing a null Integer, which would throw
        // NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "title": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            title = stringAdapter.read(jsonReader);
            break;
          }
          case "type": {
            TypeAdapter<Message.eMessageType> messageTypeAdapter = this.messageTypeAdapter;
            if (messageTypeAdapter == null) {
              this.messageTypeAdapter = messageTypeAdapter = gson.getAdapter(Message.eMessageType.class); 
            }
            // The enum constant comes from whatever adapter Gson resolves for
            // Message.eMessageType, so the accepted JSON text is decided there, not in this
            // switch.
            type = messageTypeAdapter.read(jsonReader);
            break;
          }
          case "event_name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            event_name = stringAdapter.read(jsonReader);
            break;
          }
          case "pivot": {
            TypeAdapter<TrustedMessagePivot> trustedMessagePivotAdapter = this.trustedMessagePivotAdapter;
            if (trustedMessagePivotAdapter == null) {
              this.trustedMessagePivotAdapter = trustedMessagePivotAdapter = gson.getAdapter(TrustedMessagePivot.class); 
            }
            pivot = trustedMessagePivotAdapter.read(jsonReader);
            break;
          }
          case "sender": {
            TypeAdapter<Sender> senderAdapter = this.senderAdapter;
            if (senderAdapter == null) {
              this.senderAdapter = senderAdapter = gson.getAdapter(Sender.class); 
            }
            // Sender and pivot are read by the adapters Gson resolves for those types, so each
            // nested object is parsed fully before the loop moves to the next key.
            sender = senderAdapter.read(jsonReader);
            break;
          }
          case "recipients": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              // Same List<Recipient> lookup as in Recipients, built with
              // TypeToken.getParameterized. The cast is unchecked because getAdapter returns a
              // wildcard-typed adapter.
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            recipients = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "delivered": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class); 
            }
            delivered = intAdapter.read(jsonReader);
            break;
          }
          case "trustees_count": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class); 
            }
            trustees_count = integerAdapter.read(jsonReader);
            break;
          }
          case "trustees_released": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class); 
            }
            trustees_released = integerAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are skipped whole, nested objects included.
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TrustedMessage(
        title,
        type,
        event_name,
        pivot,
        sender,
        recipients,
        delivered,
        trustees_count,
        trustees_released);
    }
  }
}
