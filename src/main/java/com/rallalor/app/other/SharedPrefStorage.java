/*
 * Implements SettingsStorage on one private SharedPreferences file named "settings". Most string,
 * boolean and long values are also cached in fields. A null field means the value has not been
 * loaded yet, so the first read fills it from preferences, and each setter updates the field and
 * the file together. Every write calls commit(), which blocks until the value is on disk. The
 * read-message ids live in a string set loaded in the constructor, and each change rewrites the
 * whole set to preferences. clear() resets all caches and empties the file.
 */
package com.rallalor.app.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class SharedPrefStorage implements SettingsStorage {

    /**
     * Public so other code can open the same preferences file by name.
     */
    public static final String APP_PREFERENCES = "settings";
    private static final String APP_PREFERENCES_TOKEN = "auth_token";
    private static final String APP_PREFERENCES_AUTH_TYPE = "auth_type";
    private static final String APP_PREFERENCES_TOTAL_STORAGE = "total_storage";
    private static final String APP_PREFERENCES_USED_STORAGE = "used_storage";

    private static final String APP_PREFERENCES_NAME = "user_name";
    private static final String APP_PREFERENCES_AVATAR_URL = "avatar_url";
    private static final String APP_PREFERENCES_SHOULD_SEND_LOCALE = "should_send_locale";
    private static final String APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS = "read_received_messages_ids";
    private static final String APP_PREFERENCES_TOKEN_SENT = "token_sent";
    private static final String APP_PREFERENCES_LOGGEDIN = "loggedin";
    /**
     * The notifications flag is stored under the key "language". Changing this string would make
     * existing installs fall back to the default of true.
     */
    private static final String APP_PREFERENCES_NOTIFICATIONS = "language";
    private static final String APP_PREFERENCES_PURCHASE_JSON = "purchase_json";
    private static final String APP_PREFERENCES_PURCHASE_SIGNATURE = "purchase_signature";

    public static final String APP_PREFERENCES_ENDPOINT = "endpoint";
    private static final String INTRO_SEEN = "intro_seen";

    private final SharedPreferences mPrefs;
    private String authToken;
    private String authType;
    /**
     * Boxed types so that null can mean "not read from preferences yet".
     */
    private Boolean loggedIn;
    private String userName;
    private String userPicture;
    private Long totalStorage;
    private Long usedStorage;
    private Boolean shouldSendLocale;
    /**
     * Held as strings because a preferences string set can hold only strings. It is final, so the
     * same set is reused across clear().
     */
    private final Set<String> readReceivedMessagesIds = new HashSet<>();

    public SharedPrefStorage(Context context) {
        this.mPrefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // The set returned by preferences is copied into the field rather than kept, since Android
        // forbids modifying that returned instance.
        final Set<String> stringSet = mPrefs.getStringSet(APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS, null);
        if (stringSet != null) {
            readReceivedMessagesIds.addAll(stringSet);
        }
    }

    @Override
    public void clear() {
        loggedIn = null;
        authType = null;
        authToken = null;
        userName = null;
        shouldSendLocale = null;
        userPicture = null;
        totalStorage = null;
        usedStorage = null;
        readReceivedMessagesIds.clear();
        // This also removes keys that have no cached field, such as the endpoint, the purchase,
        // and the intro and token-sent flags.
        mPrefs.edit().clear().commit();
    }

    @Override
    public void setTokenSent(boolean tokenSent) {
        mPrefs.edit().putBoolean(APP_PREFERENCES_TOKEN_SENT, tokenSent).commit();
    }

    @Override
    public boolean isTokenSent() {
        return mPrefs.getBoolean(APP_PREFERENCES_TOKEN_SENT, false);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        mPrefs.edit().putBoolean(APP_PREFERENCES_LOGGEDIN, loggedIn).commit();
    }

    @Override
    public boolean getLoggedIn() {
        if (loggedIn == null) {
            loggedIn = mPrefs.getBoolean(APP_PREFERENCES_LOGGEDIN, false);
        }
        return loggedIn;
    }

    @Override
    public void setNotificationsOnOff(boolean on) {
        mPrefs.edit().putBoolean(APP_PREFERENCES_NOTIFICATIONS, on).commit();
    }

    @Override
    public boolean isNotificationsOn() {
        return mPrefs.getBoolean(APP_PREFERENCES_NOTIFICATIONS, true);
    }

    @Override
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        mPrefs.edit().putString(APP_PREFERENCES_TOKEN, authToken).commit();
    }

    @Override
    public String getAuthToken() {
        // An empty cached value counts as unloaded, so a stored empty token is re-read on every
        // call. With nothing stored the result is "", never null.
        if (TextUtils.isEmpty(authToken)) {
            authToken = mPrefs.getString(APP_PREFERENCES_TOKEN, "");
        }
        return authToken;
    }

    @Override
    public void setAuthType(String authType) {
        this.authType = authType;
        mPrefs.edit().putString(APP_PREFERENCES_AUTH_TYPE, authType).commit();
    }

    @Override
    public String getAuthType() {
        if (TextUtils.isEmpty(authType)) {
            authType = mPrefs.getString(APP_PREFERENCES_AUTH_TYPE, "");
        }
        return authType;
    }

    @Override
    public void setName(String name) {
        this.userName = name;
        mPrefs.edit().putString(APP_PREFERENCES_NAME, name).commit();
    }

    @Override
    public String getName(String defaultName) {
        // Only null counts as unloaded, and the value found then is cached. With nothing saved,
        // getName("A") caches and returns "A", and a later getName("B") still returns "A".
        if (userName == null) {
            userName = mPrefs.getString(APP_PREFERENCES_NAME, defaultName);
        }
        return userName;
    }

    @Override
    public void clearEndpoint() {
        mPrefs.edit().remove(APP_PREFERENCES_ENDPOINT).commit();
    }

    @Override
    public void saveEndpoint(String endpoint) {
        mPrefs.edit().putString(APP_PREFERENCES_ENDPOINT, endpoint).commit();
    }

    @Override
    public String getEndpoint(String defaultValue) {
        // Not cached. After clearEndpoint() the caller's defaultValue is returned.
        return mPrefs.getString(APP_PREFERENCES_ENDPOINT, defaultValue);
    }

    @Override
    public void putPurchase(Purchase purchase) {
        // Keeps the purchase as its original JSON plus its signature, the two values getPurchase
        // needs to rebuild it.
        mPrefs.edit().putString(APP_PREFERENCES_PURCHASE_JSON, purchase.getOriginalJson())
                .putString(APP_PREFERENCES_PURCHASE_SIGNATURE, purchase.getSignature()).commit();
    }

    @Override
    public void saveAvatarUrl(String url) {
        this.userPicture = url;
        mPrefs.edit().putString(APP_PREFERENCES_AVATAR_URL, url).commit();
    }

    @Override
    public String getAvatarUrl() {
        // Unlike the other getters, the value read here is not stored in the field, so preferences
        // are read on each call until saveAvatarUrl sets one.
        if (TextUtils.isEmpty(userPicture)) {
            return mPrefs.getString(APP_PREFERENCES_AVATAR_URL, "");
        }
        return userPicture;
    }

    @Override
    public Purchase getPurchase() {
        final String purchaseJson = mPrefs.getString(APP_PREFERENCES_PURCHASE_JSON, null);
        final String signature = mPrefs.getString(APP_PREFERENCES_PURCHASE_SIGNATURE, null);

        // Both parts must be present and non-empty. JSON that fails to parse also yields null, so
        // callers cannot tell a broken record from none.
        if (!TextUtils.isEmpty(purchaseJson) && !TextUtils.isEmpty(signature)) {
            try {
                return new Purchase(purchaseJson, signature);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void clearPurchase() {
        mPrefs.edit().remove(APP_PREFERENCES_PURCHASE_JSON).remove(APP_PREFERENCES_PURCHASE_SIGNATURE).commit();
    }

    @Override
    public boolean shouldSendLocale() {
        if (shouldSendLocale == null) {
            shouldSendLocale = mPrefs.getBoolean(APP_PREFERENCES_SHOULD_SEND_LOCALE, true);
        }
        return shouldSendLocale;
    }

    @Override
    public void shouldSendLocale(boolean shouldSendLocale) {
        this.shouldSendLocale = shouldSendLocale;
        mPrefs.edit().putBoolean(APP_PREFERENCES_SHOULD_SEND_LOCALE, shouldSendLocale).commit();
    }

    @Override
    public long getTotalStorage() {
        if (totalStorage == null) {
            // The default is 2 GiB: 2L * 1024L * 1024L * 1024L = 2147483648, one above
            // Integer.MAX_VALUE, which is why the factors are long.
            totalStorage = mPrefs.getLong(APP_PREFERENCES_TOTAL_STORAGE, 2L * 1024L * 1024L * 1024L);
        }
        return totalStorage;
    }

    @Override
    public long getUsedStorage() {
        if (usedStorage == null) {
            usedStorage = mPrefs.getLong(APP_PREFERENCES_USED_STORAGE, 0L);
        }
        return usedStorage;
    }

    @Override
    public void setTotalStorage(long totalStorage) {
        this.totalStorage = totalStorage;
        mPrefs.edit().putLong(APP_PREFERENCES_TOTAL_STORAGE, totalStorage).commit();
    }

    @Override
    public void setUsedStorage(long usedStorage) {
        this.usedStorage = usedStorage;
        mPrefs.edit().putLong(APP_PREFERENCES_USED_STORAGE, usedStorage).commit();
    }

    @Override
    public void markReceivedMessageAsRead(long messageId) {
        try {
            // The whole set is rewritten on each call. Any exception is swallowed, so the caller
            // gets no failure signal.
            readReceivedMessagesIds.add(String.valueOf(messageId));
            mPrefs.edit().putStringSet(APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS, readReceivedMessagesIds).commit();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void markReceivedMessageAsRead(Set<Long> messageIds) {
        try {
            // A null or empty input leaves both memory and preferences untouched.
            if (messageIds != null && !messageIds.isEmpty()) {
                for (Long messageId : messageIds) {
                    readReceivedMessagesIds.add(String.valueOf(messageId));
                }
                mPrefs.edit().putStringSet(APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS, readReceivedMessagesIds).commit();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean introSeen() {
        // Read straight from preferences on each call, with a default of false.
        return mPrefs.getBoolean(INTRO_SEEN, false);
    }

    @Override
    public void introSeen(boolean seen) {
        mPrefs.edit().putBoolean(INTRO_SEEN, seen).commit();
    }

    @Override
    public void removeMarkReceivedMessageAsRead(long messageId) {
        try {
            readReceivedMessagesIds.remove(String.valueOf(messageId));
            mPrefs.edit().putStringSet(APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS, readReceivedMessagesIds).commit();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void removeMarkReceivedMessageAsRead(Set<Long> messageIds) {
        try {
            // There is no null check here: a null set throws inside the try and is ignored, and an
            // empty set still rewrites the stored set unchanged.
            for (Long mId : messageIds) {
                readReceivedMessagesIds.remove(String.valueOf(mId));
            }
            mPrefs.edit().putStringSet(APP_PREFERENCES_READ_RECEIVED_MESSAGES_IDS, readReceivedMessagesIds).commit();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Set<Long> getUnsendedReceivedMessageAsRead() {
        // Returns null rather than an empty set when nothing is pending, so callers must check for
        // null.
        if (readReceivedMessagesIds.isEmpty()) {
            return null;
        }

        // The result is a fresh copy. The pending ids stay stored until
        // removeMarkReceivedMessageAsRead drops them.
        final Set<Long> result = new HashSet<>(readReceivedMessagesIds.size());

        for (String id : readReceivedMessagesIds) {
            try {
                // Strings that do not parse as a long are skipped. Ids written by the mark
                // methods, such as "42" from 42L, always parse.
                result.add(Long.valueOf(id));
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
