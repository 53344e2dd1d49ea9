/*
 * Decodes a JSON object with a string state and an integer days_left into a PremiumResponse
 * through the nested Gson TypeAdapter, which builds AutoValue_PremiumResponse. Each field type has
 * its own lazily cached adapter, and unrecognised keys are skipped.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PremiumResponse extends $AutoValue_PremiumResponse {
  AutoValue_PremiumResponse(String state, int days_left) {
    super(state, days_left);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PremiumResponse> {
    private final Gson gson;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> intAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, PremiumResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public PremiumResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // state stays null unless a non-null "state" value is present.
      String state = null;
      // Stays 0 when days_left is absent or null, so those cases read the same as an explicit 0.
      int days_left = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped before dispatch. This keeps state null and also prevents a null
        // Integer from being unboxed into days_left.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "state": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            state = stringAdapter.read(jsonReader);
            break;
          }
          case "days_left": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class); 
            }
            // The Integer from the adapter is auto-unboxed here. A value the Integer adapter
            // cannot parse makes read throw rather than fall back to 0.
            days_left = intAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PremiumResponse(
        state,
        days_left);
    }
  }
}
