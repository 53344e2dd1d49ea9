/*
 * Concrete Account value plus a Gson TypeAdapter that converts Account to and from JSON by hand,
 * while the constructor forwards all eleven values to $AutoValue_Account. write sends only five
 * properties: inactive_period, name, phone, birthday and password. read accepts id,
 * inactive_period, name, email, phone, birthday, phone_verified, avatar_url, used_storage and
 * total_storage and builds a new AutoValue_Account from them. Both share per-type adapters that
 * are fetched lazily and cached in volatile fields.
 */
package com.rallalor.app.api.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Account extends $AutoValue_Account {

    /**
     * The argument order matches the super call and Account.create: newPassword sits after
     * avatarUrl and before the two storage longs.
     */
    AutoValue_Account(
            long _id,
            int period,
            String name,
            String email,
            String phone,
            String birthDay,
            boolean phoneVerified,
            String avatarUrl,
            String newPassword,
            long usedStorage,
            long totalStorage) {
        super(_id, period, name, email, phone, birthDay, phoneVerified, avatarUrl, newPassword,
                usedStorage, totalStorage);
    }

    /**
     * Adapter tied to one Gson instance; Account.typeAdapter creates a new one on each call.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Account> {

        private final Gson gson;
        /**
         * One cached adapter per value type, fetched from gson on first use and shared by read and
         * write. volatile lets a stored adapter be seen by other threads using this instance.
         */
        private volatile TypeAdapter<Long> longAdapter;
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<Integer> intAdapter;
        private volatile TypeAdapter<Boolean> booleanAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, Account object) throws IOException {
            // A null Account is written as JSON null instead of an object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("inactive_period");
            // period is a primitive int and cannot be null, so it is boxed and written without a
            // null check.
            TypeAdapter<Integer> _intAdapter = intAdapter;
            if (_intAdapter == null) {
                intAdapter = _intAdapter = gson.getAdapter(Integer.class);
            }
            _intAdapter.write(jsonWriter, object.period());
            jsonWriter.name("name");
            // Each String property writes an explicit JSON null when absent, so all five keys are
            // always present; for example, a null name yields "name":null.
            if (object.name() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = stringAdapter;
                if (_stringAdapter == null) {
                    stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.name());
            }
            jsonWriter.name("phone");
            if (object.phone() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = stringAdapter;
                if (_stringAdapter == null) {
                    stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.phone());
            }
            jsonWriter.name("birthday");
            if (object.birthDay() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = stringAdapter;
                if (_stringAdapter == null) {
                    stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.birthDay());
            }
            // newPassword is null when Account.create received an empty password, and the output
            // then carries "password":null.
            jsonWriter.name("password");
            if (object.newPassword() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = stringAdapter;
                if (_stringAdapter == null) {
                    stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.newPassword());
            }
            // id, email, phone_verified, avatar_url and the storage counts are not written by this
            // method.
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Account read(JsonReader jsonReader) throws IOException {
            // A JSON null yields a null Account after the token is consumed, leaving the reader
            // positioned after it.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults hold for any key missing from the input: 0 for numbers, false for
            // phone_verified and null for strings.
            long _id = 0;
            int period = 0;
            String name = null;
            String email = null;
            String phone = null;
            String birthDay = null;
            boolean phoneVerified = false;
            String avatarUrl = null;
            long usedStorage = 0;
            long totalStorage = 0;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Null values are skipped so the default stays. This check also keeps the boxed
                // results below from unboxing null into the primitive locals.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched exactly and case-sensitively, and a key that appears twice
                // keeps the later value.
                switch (_name) {
                    case "id": {
                        // The volatile field is read once into a local; if still null the adapter
                        // is fetched and stored in both, so later keys of the same type reuse it.
                        TypeAdapter<Long> _longAdapter = longAdapter;
                        if (_longAdapter == null) {
                            longAdapter = _longAdapter = gson.getAdapter(Long.class);
                        }
                        _id = _longAdapter.read(jsonReader);
                        break;
                    }
                    case "inactive_period": {
                        TypeAdapter<Integer> _intAdapter = intAdapter;
                        if (_intAdapter == null) {
                            intAdapter = _intAdapter = gson.getAdapter(Integer.class);
                        }
                        period = _intAdapter.read(jsonReader);
                        break;
                    }
                    case "name": {
                        TypeAdapter<String> _stringAdapter = stringAdapter;
                        if (_stringAdapter == null) {
                            stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                        }
                        name = _stringAdapter.read(jsonReader);
                        break;
                    }
                    case "email": {
                        TypeAdapter<String> _stringAdapter = stringAdapter;
                        if (_stringAdapter == null) {
                            stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                        }
                        email = _stringAdapter.read(jsonReader);
                        break;
                    }
                    case "phone": {
                        TypeAdapter<String> _stringAdapter = stringAdapter;
                        if (_stringAdapter == null) {
                            stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                        }
                        phone = _stringAdapter.read(jsonReader);
                        break;
                    }
                    case "birthday": {
                        TypeAdapter<String> _stringAdapter = stringAdapter;
                        if (_stringAdapter == null) {
                            stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                        }
                        birthDay = _stringAdapter.read(jsonReader);
                        break;
                    }
                    case "phone_verified": {
                        TypeAdapter<Boolean> _booleanAdapter = booleanAdapter;
                        if (_booleanAdapter == null) {
                            booleanAdapter = _booleanAdapter = gson.getAdapter(Boolean.class);
                        }
                        phoneVerified = _booleanAdapter.read(jsonReader);
                        break;
                    }
                    case "avatar_url": {
                        TypeAdapter<String> _stringAdapter = stringAdapter;
                        if (_stringAdapter == null) {
                            stringAdapter = _stringAdapter = gson.getAdapter(String.class);
                        }
                        avatarUrl = _stringAdapter.read(jsonReader);
                        break;
                    }
                    // used_storage and total_storage share the cached Long adapter with id.
                    case "used_storage": {
                        TypeAdapter<Long> _longAdapter = longAdapter;
                        if (_longAdapter == null) {
                            longAdapter = _longAdapter = gson.getAdapter(Long.class);
                        }
                        usedStorage = _longAdapter.read(jsonReader);
                        break;
                    }
                    case "total_storage": {
                        TypeAdapter<Long> _longAdapter = longAdapter;
                        if (_longAdapter == null) {
                            longAdapter = _longAdapter = gson.getAdapter(Long.class);
                        }
                        totalStorage = _longAdapter.read(jsonReader);
                        break;
                    }
                    // Any other key, password included, has its value skipped, so the reader moves
                    // on to the next name.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // newPassword is always null in an Account built here, since no key fills it; the
            // other ten values come from the locals above.
            return new AutoValue_Account(
                    _id,
                    period,
                    name,
                    email,
                    phone,
                    birthDay,
                    phoneVerified,
                    avatarUrl,
                    null,
                    usedStorage,
                    totalStorage);
        }
    }

}
