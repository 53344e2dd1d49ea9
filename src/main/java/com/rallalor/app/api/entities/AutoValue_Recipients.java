/*
 * Decodes a JSON object of recipient lists grouped by relation (spouse, children, parents,
 * friends, sibling and other) into a Recipients value through the nested Gson TypeAdapter, which
 * constructs AutoValue_Recipients. Every list is decoded by the same List<Recipient> adapter, so
 * each element is parsed by whatever adapter Gson has for Recipient. Groups that are absent or
 * null stay null rather than becoming empty lists, so callers must check each one.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_Recipients extends $AutoValue_Recipients {
  AutoValue_Recipients(
      List<Recipient> spouse,
      List<Recipient> children,
      List<Recipient> parents,
      List<Recipient> friends,
      List<Recipient> sibling,
      List<Recipient> other) {
    super(spouse, children, parents, friends, sibling, other);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Recipients> {
    private final Gson gson;
    /**
     * One adapter serves all six groups because they share the element type. It is fetched lazily
     * for the first non-null group and cached in this volatile field.
     */
    private volatile TypeAdapter<List<Recipient>> listRecipientAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, Recipients object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Recipients read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object produces a null Recipients.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each group starts null and is replaced only when its key appears with a non-null value.
      // For {"friends":[]}, friends becomes an empty list while the other five remain null.
      List<Recipient> spouse = null;
      List<Recipient> children = null;
      List<Recipient> parents = null;
      List<Recipient> friends = null;
      List<Recipient> sibling = null;
      List<Recipient> other = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null group value is skipped, so that group keeps its null default, the same as when
        // the key is missing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys match exactly. A group key repeated in the input keeps the last list read.
        switch (_name) {
          case "spouse": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              // TypeToken.getParameterized builds the List<Recipient> type at runtime. getAdapter
              // returns a wildcard-typed adapter, hence the unchecked cast covered by the method's
              // SuppressWarnings.
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            spouse = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "children": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            children = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "parents": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            parents = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "friends": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            friends = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "sibling": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            sibling = listRecipientAdapter.read(jsonReader);
            break;
          }
          case "other": {
            TypeAdapter<List<Recipient>> listRecipientAdapter = this.listRecipientAdapter;
            if (listRecipientAdapter == null) {
              this.listRecipientAdapter = listRecipientAdapter = (TypeAdapter<List<Recipient>>) gson.getAdapter(TypeToken.getParameterized(List.class, Recipient.class)); 
            }
            other = listRecipientAdapter.read(jsonReader);
            break;
          }
          default: {
            // Keys other than the six groups are skipped whole, so the loop continues at the next
            // key.
            jsonReader.skipValue();
            break;
          }
        }
      }
      // endObject needs the reader to sit at the closing brace. That holds because every branch
      // above consumes exactly one value.
      jsonReader.endObject();
      return new AutoValue_Recipients(
        spouse,
        children,
        parents,
        friends,
        sibling,
        other);
    }
  }
}
