/*
 * Builds an AutoValue_Sender from a JSON object by reading three string keys into locals and
 * passing them to the constructor once the object closes. A single String adapter, fetched from
 * Gson on first use, serves all three keys, and a missing, null or unknown entry leaves that value
 * null.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson layer of Sender: reads "name", "email" and "phone"; other keys are skipped.
 */
abstract class $AutoValue_Sender extends $$AutoValue_Sender {

  $AutoValue_Sender(
      String name,
      String email,
      String phone) {
    super(name, email, phone);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Sender> {

    private final Gson gson;
    /**
     * Volatile cache of the String adapter, filled by whichever of the three keys is read first
     * and reused for the others.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Sender object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public Sender read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object is consumed and returns null without entering it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String name = null;
      String email = null;
      String phone = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, so the local keeps its null default.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "name": {
            TypeAdapter<String> _stringAdapter = stringAdapter;
            if (_stringAdapter == null) {
              stringAdapter = _stringAdapter = gson.getAdapter(String.class);
            }
            name = _stringAdapter.read(jsonReader);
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
          case "phone": {
            TypeAdapter<String> _stringAdapter = stringAdapter;
            if (_stringAdapter == null) {
              stringAdapter = _stringAdapter = gson.getAdapter(String.class);
            }
            phone = _stringAdapter.read(jsonReader);
            break;
          }
          // skipValue consumes the whole value, nested or not, so the next nextName call lands on
          // the following key.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Example: {"name":"Ann","age":3} gives name "Ann" and null email and phone.
      return new AutoValue_Sender(
          name,
          email,
          phone);
    }
  }

}
