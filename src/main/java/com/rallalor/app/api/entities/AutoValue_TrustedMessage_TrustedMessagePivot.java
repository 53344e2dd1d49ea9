/*
 * Turns a JSON object into a TrustedMessage.TrustedMessagePivot holding a trustee id, a message
 * id, a send time and a deliverable flag, through a Gson TypeAdapter nested in the concrete
 * AutoValue subclass. Reading walks the object's keys once and keeps each recognised value in a
 * local. It builds the pivot only after the closing brace, so key order does not matter. Element
 * adapters for Long, Integer and Boolean are fetched from the shared Gson instance on first use
 * and then cached in the adapter's fields.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TrustedMessage_TrustedMessagePivot extends $AutoValue_TrustedMessage_TrustedMessagePivot {

    /**
     * Passes the four values unchanged to the generated superclass, which holds them as the
     * pivot's properties.
     */
    AutoValue_TrustedMessage_TrustedMessagePivot(
            final long trusteeId,
            final long messageId,
            final int timeToSend,
            final boolean deliverable) {
        super(trusteeId, messageId, timeToSend, deliverable);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<TrustedMessage.TrustedMessagePivot> {
        private final Gson gson;
        /**
         * Cached on first use. Volatile, so a cache written by one thread is seen by others; if
         * two threads race, each stores an adapter fetched from the same Gson.
         */
        private volatile TypeAdapter<Boolean> boolean__adapter;
        private volatile TypeAdapter<Integer> int__adapter;
        private volatile TypeAdapter<Long> long__adapter;
        public GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }
        @Override
        public void write(final JsonWriter jsonWriter, final TrustedMessage.TrustedMessagePivot object) throws IOException {
            // A null pivot becomes a JSON null rather than an object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.endObject();
        }
        @SuppressWarnings("incomplete-switch")
        @Override
        public TrustedMessage.TrustedMessagePivot read(final JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null pivot, and the token is consumed so the reader
            // stays positioned after it.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Defaults for keys that are absent or null: reading {"trustee_id":7} gives trusteeId
            // 7, messageId 0, timeToSend 0 and deliverable false.
            long _trusteeId = 0L;
            long _messageId = 0L;
            int _timeToSend = 0;
            boolean _deliverable = false;
            while (jsonReader.hasNext()) {
                final String _name = jsonReader.nextName();
                // A null value is consumed and skipped, so the field keeps its default instead of
                // unboxing a null into a primitive.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "trustee_id": {
                        // trustee_id and message_id share this one cached Long adapter.
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            long__adapter = this.gson.getAdapter(Long.class);
                            this.long__adapter = long__adapter;
                        }
                        _trusteeId = long__adapter.read(jsonReader);
                        break;
                    }
                    case "message_id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            long__adapter = this.gson.getAdapter(Long.class);
                            this.long__adapter = long__adapter;
                        }
                        _messageId = long__adapter.read(jsonReader);
                        break;
                    }
                    case "time_to_send": {
                        TypeAdapter<Integer> int__adapter = this.int__adapter;
                        if (int__adapter == null) {
                            int__adapter = this.gson.getAdapter(Integer.class);
                            this.int__adapter = int__adapter;
                        }
                        _timeToSend = int__adapter.read(jsonReader);
                        break;
                    }
                    case "deliverable": {
                        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
                        if (boolean__adapter == null) {
                            boolean__adapter = this.gson.getAdapter(Boolean.class);
                            this.boolean__adapter = boolean__adapter;
                        }
                        _deliverable = boolean__adapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped whole, including nested objects or arrays, so extra
                    // fields in the reply don't break parsing.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new AutoValue_TrustedMessage_TrustedMessagePivot(
                    _trusteeId,
                    _messageId,
                    _timeToSend,
                    _deliverable);
        }
    }
}
