/*
 * Reads a death report from JSON with Gson. The nested GsonTypeAdapter walks each key of the
 * object, takes the id from "id" and the truster from "truster", and constructs an
 * AutoValue_DeathReport from what it found. Unknown keys are skipped, and keys holding JSON null
 * leave the default value in place.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_DeathReport extends $AutoValue_DeathReport {

  AutoValue_DeathReport(
      final long _id,
      final DeathReport.Truster truster) {
    super(_id, truster);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<DeathReport> {
    private final Gson gson;
    /**
     * Each of these adapters is looked up from gson the first time its key appears. It is then
     * kept in a volatile field so later reads reuse it.
     */
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<DeathReport.Truster> trusterAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, DeathReport object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public DeathReport read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null maps to a null report instead of an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These defaults stand when a key is absent or null: an object without "id" yields id 0, and
      // one without "truster" yields a null truster.
      long _id = 0L;
      DeathReport.Truster truster = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // The null is consumed here so the loop moves on to the next key. For {"id": null} the id
        // stays 0, rather than a null Long being unboxed into the long variable.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            _id = longAdapter.read(jsonReader);
            continue;
          }
          case "truster": {
            TypeAdapter<DeathReport.Truster> trusterAdapter = this.trusterAdapter;
            if (trusterAdapter == null) {
              this.trusterAdapter = trusterAdapter = gson.getAdapter(DeathReport.Truster.class);
            }
            truster = trusterAdapter.read(jsonReader);
            continue;
          }
          // An unknown key's value is skipped whole, including any nested object or array, so the
          // reader ends up at the next key.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_DeathReport(
          _id,
          truster);
    }
  }
}
