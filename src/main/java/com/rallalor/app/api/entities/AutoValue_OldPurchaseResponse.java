/*
 * Reads a JSON object holding a product_id string into an OldPurchaseResponse through the nested
 * Gson TypeAdapter, which builds AutoValue_OldPurchaseResponse with the decoded value as
 * productId. Other keys are skipped, and a missing or null product_id leaves productId null.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_OldPurchaseResponse extends $AutoValue_OldPurchaseResponse {
  AutoValue_OldPurchaseResponse(String productId) {
    super(productId);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<OldPurchaseResponse> {
    private final Gson gson;
    /**
     * Looked up from Gson when the first non-null product_id is seen, then reused. It is volatile
     * so other threads see the cached adapter.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, OldPurchaseResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public OldPurchaseResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String productId = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          // The JSON key is snake_case while the constructor argument is productId. Renaming this
          // key without matching the payload silently leaves productId null, because unmatched
          // keys fall to the skipping default branch.
          case "product_id": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            productId = stringAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_OldPurchaseResponse(
        productId);
    }
  }
}
