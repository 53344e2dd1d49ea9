/*
 * Adds a Gson type adapter that builds a Message from a JSON object, while the constructor only
 * forwards its 28 values to the superclass. Reading collects twenty known keys into locals that
 * start at defaults, ignores nulls and unknown keys, and then calls the AutoValue_Message
 * constructor, passing null for the id list and the two extra strings and false for the five
 * flags. A delegate adapter per value type is fetched from the supplied Gson on first use and
 * cached in fields shared by all later reads. Writing emits only an empty object.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rallalor.app.model.GroupNew;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_Message extends $$AutoValue_Message {

  $AutoValue_Message(
      long _id,
      String title,
      Message.eMessageType type,
      Message.eEventType event_type,
      String delivery_date_formatted,
      String event_name,
      String message,
      GroupNew.eGroups relation,
      List<Recipient> recipients,
      List<Trustee> trustees,
      String file_url,
      String file,
      String thumb,
      String thumb_url,
      Sender sender,
      int delivered,
      String delivery_time_formatted,
      String received_date,
      String created_at,
      Boolean read,
      List<Long> idList,
      String firstExtra,
      String secondExtra,
      boolean firstFlag,
      boolean secondFlag,
      boolean thirdFlag,
      boolean fourthFlag,
      boolean fifthFlag) {
    // Arguments go to the superclass in declared order; since several neighbours share a type,
    // such as the many Strings and the five booleans, a reordering would still compile but put
    // values in the wrong places.
    super(
        _id,
        title,
        type,
        event_type,
        delivery_date_formatted,
        event_name,
        message,
        relation,
        recipients,
        trustees,
        file_url,
        file,
        thumb,
        thumb_url,
        sender,
        delivered,
        delivery_time_formatted,
        received_date,
        created_at,
        read,
        idList,
        firstExtra,
        secondExtra,
        firstFlag,
        secondFlag,
        thirdFlag,
        fourthFlag,
        fifthFlag);
  }

  /**
   * One adapter instance can decode any number of messages; apart from the Gson it holds, its only
   * state is the set of cached delegate adapters.
   */
  static public final class GsonTypeAdapter extends TypeAdapter<Message> {
    private final Gson gson;
    /**
     * Each cache starts null and is filled once with a non-null adapter; racing threads may each
     * fetch one, but a reader never sees a partly set value.
     */
    private volatile TypeAdapter<Message.eEventType> eEventType_adapter;
    private volatile TypeAdapter<Message.eMessageType> eMessageType_adapter;
    private volatile TypeAdapter<GroupNew.eGroups> eGroups_adapter;
    private volatile TypeAdapter<List<Recipient>> list__recipient_adapter;
    private volatile TypeAdapter<List<Trustee>> list__trustee_adapter;
    private volatile TypeAdapter<Sender> sender_adapter;
    private volatile TypeAdapter<Boolean> boolean__adapter;
    private volatile TypeAdapter<Integer> int__adapter;
    /**
     * A single String adapter is shared by every string key below, so it is fetched on whichever
     * string key appears first.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<Long> long__adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Message object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Message read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed and turned into a null Message, not into a message with default
      // values.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local holds the value used when its key is absent: 0 for _id and delivered, null for
      // every other value.
      long _id = 0L;
      String title = null;
      Message.eMessageType type = null;
      Message.eEventType event_type = null;
      String delivery_date_formatted = null;
      String event_name = null;
      String message = null;
      GroupNew.eGroups relation = null;
      List<Recipient> recipients = null;
      List<Trustee> trustees = null;
      String file_url = null;
      String file = null;
      String thumb = null;
      String thumb_url = null;
      Sender sender = null;
      // delivered is read as a JSON number into an int, not as a boolean, and stays 0 when the key
      // is missing.
      int delivered = 0;
      String delivery_time_formatted = null;
      String received_date = null;
      String created_at = null;
      // read is a boxed Boolean, so a missing or null key leaves it null, which stays distinct
      // from an explicit false.
      Boolean read = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Any key whose value is null is consumed and skipped, leaving that local at its default;
        // for example "read": null keeps read null and "delivered": null keeps delivered at 0.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          // The JSON key is id while the value is passed on as _id.
          case "id": {
            TypeAdapter<Long> long__adapter = this.long__adapter;
            if (long__adapter == null) {
              long__adapter = gson.getAdapter(Long.class);
              this.long__adapter = long__adapter;
            }
            // The Long from the delegate is unboxed into the primitive _id.
            _id = long__adapter.read(jsonReader);
            break;
          }
          case "title": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            title = string_adapter.read(jsonReader);
            break;
          }
          // The enum value comes from whatever adapter the supplied Gson holds for eMessageType,
          // and that adapter is then reused for later reads.
          case "type": {
            TypeAdapter<Message.eMessageType> eMessageType_adapter = this.eMessageType_adapter;
            if (eMessageType_adapter == null) {
              eMessageType_adapter = gson.getAdapter(Message.eMessageType.class);
              this.eMessageType_adapter = eMessageType_adapter;
            }
            type = eMessageType_adapter.read(jsonReader);
            break;
          }
          case "event_type": {
            TypeAdapter<Message.eEventType> eEventType_adapter = this.eEventType_adapter;
            if (eEventType_adapter == null) {
              eEventType_adapter = gson.getAdapter(Message.eEventType.class);
              this.eEventType_adapter = eEventType_adapter;
            }
            event_type = eEventType_adapter.read(jsonReader);
            break;
          }
          case "delivery_date_formatted": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            delivery_date_formatted = string_adapter.read(jsonReader);
            break;
          }
          case "event_name": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            event_name = string_adapter.read(jsonReader);
            break;
          }
          case "message": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            message = string_adapter.read(jsonReader);
            break;
          }
          // relation uses the eGroups enum from GroupNew rather than a type declared in Message.
          case "relation": {
            TypeAdapter<GroupNew.eGroups> eGroups_adapter = this.eGroups_adapter;
            if (eGroups_adapter == null) {
              eGroups_adapter = gson.getAdapter(GroupNew.eGroups.class);
              this.eGroups_adapter = eGroups_adapter;
            }
            relation = eGroups_adapter.read(jsonReader);
            break;
          }
          case "recipients": {
            TypeAdapter<List<Recipient>> list__recipient_adapter = this.list__recipient_adapter;
            if (list__recipient_adapter == null) {
              // A generic List<Recipient> has no class literal, so the type is built with
              // TypeToken.getParameterized and the returned adapter is cast; the cast is
              // unchecked, which is what the SuppressWarnings on read covers.
              list__recipient_adapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class));
              this.list__recipient_adapter = list__recipient_adapter;
            }
            recipients = list__recipient_adapter.read(jsonReader);
            break;
          }
          case "trustees": {
            TypeAdapter<List<Trustee>> list__trustee_adapter = this.list__trustee_adapter;
            if (list__trustee_adapter == null) {
              // Same approach as for recipients, with Trustee as the element type; the resulting
              // list is whatever List the delegate builds.
              list__trustee_adapter = (TypeAdapter<List<Trustee>>) gson.getAdapter(TypeToken.getParameterized(List.class, Trustee.class));
              this.list__trustee_adapter = list__trustee_adapter;
            }
            trustees = list__trustee_adapter.read(jsonReader);
            break;
          }
          case "file_url": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            file_url = string_adapter.read(jsonReader);
            break;
          }
          case "file": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            file = string_adapter.read(jsonReader);
            break;
          }
          case "thumb": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            thumb = string_adapter.read(jsonReader);
            break;
          }
          case "thumb_url": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            thumb_url = string_adapter.read(jsonReader);
            break;
          }
          // The nested sender object is decoded by the Gson adapter registered for Sender, which
          // consumes the whole nested object.
          case "sender": {
            TypeAdapter<Sender> sender_adapter = this.sender_adapter;
            if (sender_adapter == null) {
              sender_adapter = gson.getAdapter(Sender.class);
              this.sender_adapter = sender_adapter;
            }
            sender = sender_adapter.read(jsonReader);
            break;
          }
          case "delivered": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              int__adapter = gson.getAdapter(Integer.class);
              this.int__adapter = int__adapter;
            }
            // The Integer from the delegate is unboxed into the primitive delivered count.
            delivered = int__adapter.read(jsonReader);
            break;
          }
          case "delivery_time_formatted": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            delivery_time_formatted = string_adapter.read(jsonReader);
            break;
          }
          case "received_date": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            received_date = string_adapter.read(jsonReader);
            break;
          }
          case "created_at": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              string_adapter = gson.getAdapter(String.class);
              this.string_adapter = string_adapter;
            }
            created_at = string_adapter.read(jsonReader);
            break;
          }
          // A non-null JSON value becomes a Boolean here; only this path can change read from its
          // initial null.
          case "read": {
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
              boolean__adapter = gson.getAdapter(Boolean.class);
              this.boolean__adapter = boolean__adapter;
            }
            read = boolean__adapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped with their whole value, nested structures included, so new
          // server fields do not stop the read.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consuming the closing brace leaves the reader positioned after this message for whatever
      // the caller reads next.
      jsonReader.endObject();
      // The trailing values are not part of the JSON and start at their defaults.
      return new AutoValue_Message(
          _id,
          title,
          type,
          event_type,
          delivery_date_formatted,
          event_name,
          message,
          relation,
          recipients,
          trustees,
          file_url,
          file,
          thumb,
          thumb_url,
          sender,
          delivered,
          delivery_time_formatted,
          received_date,
          created_at,
          read,
          null,
          null,
          null,
          false,
          false,
          false,
          false,
          false);
    }
  }
}
