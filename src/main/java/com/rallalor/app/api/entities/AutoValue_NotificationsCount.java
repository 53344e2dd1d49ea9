/*
 * Decodes a JSON object carrying three integer counters, trusted, received and feeds, into a
 * NotificationsCount through the nested Gson TypeAdapter, which constructs the concrete
 * AutoValue_NotificationsCount subclass. Decoding walks the object key by key and routes each
 * known key to one shared Integer adapter, which is fetched from Gson on first use and then
 * cached. A counter whose key is absent or holds JSON null stays 0.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_NotificationsCount extends $AutoValue_NotificationsCount {
  AutoValue_NotificationsCount(int trusted, int received, int feeds) {
    super(trusted, received, feeds);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<NotificationsCount> {
    private final Gson gson;
    /**
     * Shared by all three counters. It is volatile so a value stored by one thread is seen by
     * others, and a race between threads only means getAdapter runs more than once.
     */
    private volatile TypeAdapter<Integer> intAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, NotificationsCount object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public NotificationsCount read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null NotificationsCount rather than an object of zeros.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      int trusted = 0;
      int received = 0;
      int feeds = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping a null value here keeps the counter at its 0 default. Passed to the Integer
        // adapter, the null would come back as a null Integer, and unboxing that into the int
        // would throw.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys match exactly and are case-sensitive. If a key repeats, the last value wins:
        // {"feeds":2,"feeds":5} gives feeds 5.
        switch (_name) {
          case "received": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class); 
            }
            received = intAdapter.read(jsonReader);
            break;
          }
          case "feeds": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class); 
            }
            feeds = intAdapter.read(jsonReader);
            break;
          }
          case "trusted": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class); 
            }
            trusted = intAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are consumed whole, nested objects included, so the reader stays
            // aligned on the next key.
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_NotificationsCount(
        trusted,
        received,
        feeds);
    }
  }
}
