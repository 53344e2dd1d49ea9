/*
 * Reads Trustee objects from JSON through a Gson TypeAdapter, while the constructor hands its six
 * values straight to $$AutoValue_Trustee. read walks the object's keys and decodes each known one
 * with a Gson adapter it fetches on first use. It then builds an AutoValue_Trustee from the
 * decoded values, and write emits an empty object for a non-null Trustee.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Trustee extends $$AutoValue_Trustee {

  $AutoValue_Trustee(
      long _id,
      String fullName,
      String phone,
      String email,
      long user_id,
      int accepted) {
    super(_id, fullName, phone, email, user_id, accepted);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Trustee> {

    private final Gson gson;
    /**
     * Adapters are looked up lazily from gson and cached here; volatile makes a stored adapter
     * visible to other threads using this instance.
     */
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> intAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Trustee object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // No properties are written between begin and end, so any non-null Trustee is written as {}.
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Trustee read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Locals start at 0 or null, so keys absent from the JSON leave those defaults in the built
      // Trustee.
      jsonReader.beginObject();
      long _id = 0;
      String fullName = null;
      String phone = null;
      String email = null;
      long user_id = 0;
      int accepted = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and skipped, keeping the default. This check is also what lets
        // the Long and Integer results below unbox into primitives without a NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            // The cached adapter is read once into a local; if still null it is fetched from gson
            // and stored in both, so later keys of the same type reuse it.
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
            fullName = _stringAdapter.read(jsonReader);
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
          case "user_id": {
            TypeAdapter<Long> _longAdapter = longAdapter;
            if (_longAdapter == null) {
              longAdapter = _longAdapter = gson.getAdapter(Long.class);
            }
            user_id = _longAdapter.read(jsonReader);
            break;
          }
          case "accepted": {
            TypeAdapter<Integer> _intAdapter = intAdapter;
            if (_intAdapter == null) {
              intAdapter = _intAdapter = gson.getAdapter(Integer.class);
            }
            accepted = _intAdapter.read(jsonReader);
            break;
          }
          // Unknown keys have their whole value skipped, nested objects included, so the reader
          // stays aligned on the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Trustee(
          _id,
          fullName,
          phone,
          email,
          user_id,
          accepted);
    }
  }

}
