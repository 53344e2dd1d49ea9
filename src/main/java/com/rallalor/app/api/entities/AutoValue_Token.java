/*
 * Decodes a JSON object with string fields token_type and access_token into a Token through the
 * nested Gson TypeAdapter, which constructs AutoValue_Token. Both fields go through one String
 * adapter fetched from Gson on first use and then cached. Unknown keys are skipped, and a missing
 * or null field stays null.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Token extends $AutoValue_Token {
  AutoValue_Token(String token_type, String access_token) {
    super(token_type, access_token);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Token> {
    private final Gson gson;
    /**
     * Shared by token_type and access_token. Whichever non-null key comes first triggers the
     * lookup, and the volatile write lets later reads on any thread reuse it.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, Token object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.endObject();
    }

    @Override
    public Token read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null Token, so callers get null rather than a Token with two null
      // fields.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String token_type = null;
      String access_token = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Explicit nulls are treated as missing: {"token_type":null} leaves token_type null
        // without calling the adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "token_type": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            // If token_type appears twice, the later value replaces the earlier one; the same
            // holds for access_token.
            token_type = stringAdapter.read(jsonReader);
            break;
          }
          case "access_token": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class); 
            }
            access_token = stringAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Token(
        token_type,
        access_token);
    }
  }
}
