/*
 * Screen contract of the main screen: name, badge counters, storage figures, avatar, snackbar
 * states and premium status.
 */
package com.rallalor.app.ui.views;

import androidx.annotation.Nullable;

import com.rallalor.app.api.entities.PremiumResponse;

public interface MainView extends IView {

    void updateNameLabelUi(String fullName);

    void updateBadgeCounters(int received, int entrusted, int timeline);

    void updateStorageStats(long total, long used);

    void setAvatar(@Nullable String user, String cacheKey);

    void showSnackError(boolean show);

    void showSnackLoading(boolean show);

    void notifyPurchaseObservers();

    void isPremium(PremiumCallback premiumCallback);

    /**
     * Callback handed to isPremium to receive the PremiumResponse.
     */
    interface PremiumCallback {
        void onResult(PremiumResponse response);
    }
}
