/*
 * Adds a Gson type adapter that turns a JSON object into a DeathReport.Truster, while the
 * constructor only forwards its five values to the superclass. Reading walks the object's keys,
 * stores the ones it knows into locals that start at defaults, skips the rest, and builds an
 * AutoValue_DeathReport_Truster at the end. The Long and String adapters are fetched from the
 * supplied Gson on first use and cached in fields shared by every later read.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_DeathReport_Truster extends $$AutoValue_DeathReport_Truster {

  $AutoValue_DeathReport_Truster(
      long id,
      String name,
      String email,
      String phone,
      String lastSeenDate) {
    super(id, name, email, phone, lastSeenDate);
  }

  /**
   * One instance can serve many reads; its only state is the Gson it was built with and the two
   * cached delegate adapters.
   */
  static public final class GsonTypeAdapter extends TypeAdapter<DeathReport.Truster> {
    private final Gson gson;
    /**
     * These caches start null and are only ever assigned a non-null adapter, so threads racing on
     * first use may each fetch one but never see a half-set value.
     */
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, DeathReport.Truster object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public DeathReport.Truster read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed and mapped to a null truster rather than to an object with default
      // values.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A key missing from the JSON leaves its value here: id stays 0 and each string stays null.
      long id = 0L;
      String name = null;
      String email = null;
      String phone = null;
      String lastSeenDate = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value for any key is consumed and ignored, so for example "name": null leaves
        // name null and "id": null leaves id at 0.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              longAdapter = gson.getAdapter(Long.class);
              this.longAdapter = longAdapter;
            }
            // The Long from the delegate is unboxed into the primitive id.
            id = longAdapter.read(jsonReader);
            break;
          }
          case "name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            name = stringAdapter.read(jsonReader);
            break;
          }
          case "email": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            email = stringAdapter.read(jsonReader);
            break;
          }
          case "phone": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            phone = stringAdapter.read(jsonReader);
            break;
          }
          // The JSON key is snake case, last_seen_date, while the Java value is lastSeenDate.
          case "last_seen_date": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            lastSeenDate = stringAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped along with their whole value, including nested objects or
          // arrays, so extra fields in the JSON do not break reading.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consuming the closing brace leaves the reader just past this object for the caller's next
      // token.
      jsonReader.endObject();
      return new AutoValue_DeathReport_Truster(
          id,
          name,
          email,
          phone,
          lastSeenDate);
    }
  }
}
