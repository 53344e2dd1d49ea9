/*
 * Turns a JSON object into an AutoValue_Recipient by walking its keys once, sending each known key
 * to a Gson adapter and keeping the parsed value in a local until the object closes. The
 * constructor only forwards the seven values to the parent layer. A JSON null in place of the
 * whole object yields a null Recipient, while a null field value is skipped and leaves that
 * field's default.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rallalor.app.model.GroupNew;

import java.io.IOException;

/**
 * Gson layer of Recipient: reads the JSON keys of its accessors; other keys are skipped.
 */
abstract class $AutoValue_Recipient extends $$AutoValue_Recipient {

  $AutoValue_Recipient(
      long _id,
      String name,
      GroupNew.eGroups relation,
      String phone,
      String email,
      Boolean hasReadMessage,
      boolean isHidden) {
    super(_id, name, relation, phone, email, hasReadMessage, isHidden);
  }

  /**
   * Adapters for Long, String, the group enum and Boolean are fetched from the Gson instance on
   * first use and kept in volatile fields; the String adapter serves "fullname", "phone" and
   * "email", and the Boolean one serves "read" and "hidden".
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Recipient> {

    private final Gson gson;
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<GroupNew.eGroups> eGroupsAdapter;
    private volatile TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Recipient object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public Recipient read(JsonReader jsonReader) throws IOException {
      // A top-level null is consumed and answered here, before beginObject, which would throw on a
      // null token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults kept when a key is missing or null: id 0, hidden false, and null for the other
      // five values.
      long _id = 0;
      String name = null;
      GroupNew.eGroups relation = null;
      String phone = null;
      String email = null;
      Boolean hasReadMessage = null;
      boolean isHidden = false;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping null values here keeps the "id" and "hidden" reads from unboxing a null into a
        // primitive.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            // The volatile field is read once into a local; only when that is still null is the
            // adapter fetched and stored for later keys.
            TypeAdapter<Long> _longAdapter = longAdapter;
            if (_longAdapter == null) {
              longAdapter = _longAdapter = gson.getAdapter(Long.class);
            }
            _id = _longAdapter.read(jsonReader);
            break;
          }
          case "fullname": {
            TypeAdapter<String> _stringAdapter = stringAdapter;
            if (_stringAdapter == null) {
              stringAdapter = _stringAdapter = gson.getAdapter(String.class);
            }
            name = _stringAdapter.read(jsonReader);
            break;
          }
          case "relation": {
            TypeAdapter<GroupNew.eGroups> _eGroupsAdapter = eGroupsAdapter;
            if (_eGroupsAdapter == null) {
              eGroupsAdapter = _eGroupsAdapter = gson.getAdapter(GroupNew.eGroups.class);
            }
            relation = _eGroupsAdapter.read(jsonReader);
            break;
          }
          case "phone": {
            TypeAdapter<String> _stringAdapter = stringAdapter;
            if (_stringAdapter == null) {
              stringAdapter = _stringAdapter = gson.getAdapter(String.class);
            }
            phone = _stringAdapter.read(jsonReader);
            break;
          }
          case "email": {
            TypeAdapter<String> _stringAdapter = stringAdapter;
            if (_stringAdapter == null) {
              stringAdapter = _stringAdapter = gson.getAdapter(String.class);
            }
            email = _stringAdapter.read(jsonReader);
            break;
          }
          // "read" fills a Boolean, so it stays null when absent, while "hidden" fills a primitive
          // that falls back to false.
          case "read": {
            TypeAdapter<Boolean> _booleanAdapter = booleanAdapter;
            if (_booleanAdapter == null) {
              booleanAdapter = _booleanAdapter = gson.getAdapter(Boolean.class);
            }
            hasReadMessage = _booleanAdapter.read(jsonReader);
            break;
          }
          case "hidden": {
            TypeAdapter<Boolean> _booleanAdapter = booleanAdapter;
            if (_booleanAdapter == null) {
              booleanAdapter = _booleanAdapter = gson.getAdapter(Boolean.class);
            }
            isHidden = _booleanAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are consumed whole, nested objects and arrays included, so the loop stays
          // aligned on the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Example: {"id":7,"fullname":"A","hidden":null,"x":[1]} gives id 7, name "A", hidden false
      // and null for every other value.
      return new AutoValue_Recipient(
          _id,
          name,
          relation,
          phone,
          email,
          hasReadMessage,
          isHidden);
    }
  }

}
