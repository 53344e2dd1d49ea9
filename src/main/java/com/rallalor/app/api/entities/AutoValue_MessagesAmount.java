/*
 * Parses a message count from JSON with Gson. The nested GsonTypeAdapter reads the "count" key of
 * the incoming object and passes the value to an AutoValue_MessagesAmount. Other keys are skipped,
 * and a null or missing count leaves the default of zero.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MessagesAmount extends $AutoValue_MessagesAmount {

  AutoValue_MessagesAmount(
      final int count) {
    super(count);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MessagesAmount> {
    private final Gson gson;
    /**
     * The Integer adapter is requested from gson only when "count" first appears, then cached here
     * for reuse.
     */
    private volatile TypeAdapter<Integer> intAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, MessagesAmount object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public MessagesAmount read(JsonReader jsonReader) throws IOException {
      // A JSON null where the object should be returns a null amount.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A count of zero is used when the key is absent or null. For example, {"other": 5} yields
      // count 0.
      int count = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // The null check comes before the switch because the Integer read below is unboxed into an
        // int, and a null would fail on unboxing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "count": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
            }
            count = intAdapter.read(jsonReader);
            continue;
          }
          default:
            // A value under any other key is skipped as a whole, so the loop stays aligned on key
            // names.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_MessagesAmount(
          count);
    }
  }
}
