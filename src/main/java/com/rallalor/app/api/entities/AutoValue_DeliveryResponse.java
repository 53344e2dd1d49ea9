/*
 * Reads a delivery response from JSON through Gson. The nested GsonTypeAdapter checks each key of
 * the incoming object, takes the "delivered" flag from it, and wraps the result in an
 * AutoValue_DeliveryResponse. Keys it does not know are skipped. A key with a null value is
 * treated as absent.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_DeliveryResponse extends $AutoValue_DeliveryResponse {

  AutoValue_DeliveryResponse(
      final boolean delivered) {
    super(delivered);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<DeliveryResponse> {
    private final Gson gson;
    /**
     * The Boolean adapter is fetched from gson on first use and then kept here for later calls.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, DeliveryResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public DeliveryResponse read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object yields a null response.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // If "delivered" is missing or null, the response reports false. For example, {} and
      // {"delivered": null} both give delivered == false.
      boolean delivered = false;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Nulls are skipped before the switch because the Boolean read below is unboxed into a
        // primitive, and a null would fail there.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "delivered": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            delivered = booleanAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys, with any nested structure, are skipped so reading can continue at the
          // next key.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_DeliveryResponse(
          delivered);
    }
  }
}
