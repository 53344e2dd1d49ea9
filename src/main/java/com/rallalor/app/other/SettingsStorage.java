/*
 * Contract for the app's persisted settings: sign-in state and auth token, user profile, server
 * endpoint, a stored billing Purchase, storage totals, a locale flag, an intro flag, and the ids
 * of received messages marked read locally that are still to be reported. clear() wipes all of
 * them.
 */
package com.rallalor.app.other;

import com.android.billingclient.api.Purchase;

import java.util.Set;

public interface SettingsStorage {
    void clear();

    void setTokenSent(boolean tokenSent);

    boolean isTokenSent();

    void setLoggedIn(boolean loggedIn);

    boolean getLoggedIn();

    void setNotificationsOnOff(boolean on);

    boolean isNotificationsOn();

    void setAuthToken(String token);

    String getAuthToken();

    void setAuthType(String authType);

    String getAuthType();

    void setName(String name);

    /**
     * defaultName is what comes back when no name has been saved.
     */
    String getName(String defaultName);

    void clearEndpoint();

    void saveEndpoint(String endpoint);

    String getEndpoint(String defaultValue);

    void putPurchase(Purchase purchase);

    void saveAvatarUrl(String url);

    String getAvatarUrl();

    Purchase getPurchase();

    void clearPurchase();

    boolean shouldSendLocale();

    /**
     * The overload that takes an argument sets the flag, and the no-argument form reads it.
     */
    void shouldSendLocale(boolean shouldSendLocale);

    long getTotalStorage();

    long getUsedStorage();

    void setTotalStorage(long totalStorage);

    void setUsedStorage(long usedStorage);

    void markReceivedMessageAsRead(long messageId);

    void markReceivedMessageAsRead(Set<Long> messageIds);

    void removeMarkReceivedMessageAsRead(long messageId);

    void removeMarkReceivedMessageAsRead(Set<Long> messageIds);

    Set<Long> getUnsendedReceivedMessageAsRead();

    boolean introSeen();

    void introSeen(boolean seen);
}
