/*
 * Reads a JSON object into TrustedMessages, two lists of TrustedMessage under the keys "confirmed"
 * and "unconfirmed", via a Gson TypeAdapter nested in the concrete AutoValue subclass. Both keys
 * are decoded with one List<TrustedMessage> adapter, which Gson builds from a parameterised type
 * token on first use and which is then cached. Each element is handled by whatever adapter Gson
 * has registered for TrustedMessage. Keys may come in any order, because the object is built only
 * once the closing brace is read.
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

final class AutoValue_TrustedMessages extends $AutoValue_TrustedMessages {

    AutoValue_TrustedMessages(
            final List<TrustedMessage> confirmed,
            final List<TrustedMessage> unconfirmed) {
        super(confirmed, unconfirmed);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<TrustedMessages> {
        private final Gson gson;
        /**
         * Shared by both list keys; volatile so a cached adapter is visible across threads.
         */
        private volatile TypeAdapter<List<TrustedMessage>> list__trustedMessage_adapter;
        public GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }
        @Override
        public void write(final JsonWriter jsonWriter, final TrustedMessages object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.endObject();
        }
        @SuppressWarnings({"incomplete-switch", "unchecked"})
        @Override
        public TrustedMessages read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These stay null when the key is absent or holds JSON null, so a reply without
            // "confirmed" yields a null confirmed list, not an empty one.
            List<TrustedMessage> _confirmed = null;
            List<TrustedMessage> _unconfirmed = null;
            while (jsonReader.hasNext()) {
                final String _name = jsonReader.nextName();
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "confirmed": {
                        TypeAdapter<List<TrustedMessage>> list__trustedMessage_adapter = this.list__trustedMessage_adapter;
                        if (list__trustedMessage_adapter == null) {
                            // The cast is unchecked because getAdapter with a runtime TypeToken
                            // returns TypeAdapter<?>; the token names List of TrustedMessage, so
                            // the cast matches what Gson builds.
                            list__trustedMessage_adapter = (TypeAdapter<List<TrustedMessage>>) this.gson.getAdapter(
                                    TypeToken.getParameterized(List.class, TrustedMessage.class));
                            this.list__trustedMessage_adapter = list__trustedMessage_adapter;
                        }
                        _confirmed = list__trustedMessage_adapter.read(jsonReader);
                        break;
                    }
                    case "unconfirmed": {
                        TypeAdapter<List<TrustedMessage>> list__trustedMessage_adapter = this.list__trustedMessage_adapter;
                        if (list__trustedMessage_adapter == null) {
                            list__trustedMessage_adapter = (TypeAdapter<List<TrustedMessage>>) this.gson.getAdapter(
                                    TypeToken.getParameterized(List.class, TrustedMessage.class));
                            this.list__trustedMessage_adapter = list__trustedMessage_adapter;
                        }
                        _unconfirmed = list__trustedMessage_adapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped together with their whole value.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new AutoValue_TrustedMessages(
                    _confirmed,
                    _unconfirmed);
        }
    }
}
