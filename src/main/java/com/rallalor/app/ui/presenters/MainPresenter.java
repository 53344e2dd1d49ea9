/*
 * Drives the main screen by pulling account, notification, premium and storage data from the
 * models and pushing the results into a MainView. Most methods check connectivity, start an RxJava
 * request and hand its subscription to unsubscribeOnUnbindView. Callbacks that touch the UI
 * re-read view() and skip that work when it returns null, and most error handlers do nothing.
 * SettingsStorage acts as the shared local state: the stored name, avatar URL, purchase, token and
 * locale flags and pending read ids decide whether a network call is made at all. Methods that
 * call getViewOrThrow expect a bound view.
 */
package com.rallalor.app.ui.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.PremiumResponse;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.exceptions.ToastException;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.views.MainView;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainPresenter extends Presenter<MainView> {

    private final AccountModel accountModel;
    private final MessagesRepository messagesRepository;
    private final RecipientsRepository recipientsRepository;
    private final TrusteesRepository trusteesRepository;
    private final SettingsStorage settingsStorage;
    /**
     * Records whether the last premium check failed, either because the device was offline or
     * because the request errored. Only a successful check clears it, and ifCheckPremiumError
     * exposes it.
     */
    private final AtomicBoolean bPremiumError;

    /**
     * Takes its models and storage as dependencies. bPremiumError starts false, so
     * ifCheckPremiumError reports no error before the first check.
     */
    public MainPresenter(AccountModel accountModel,
                         MessagesRepository messagesRepository,
                         RecipientsRepository recipientsRepository,
                         TrusteesRepository trusteesRepository,
                         SettingsStorage settingsStorage) {
        this.accountModel = accountModel;
        this.messagesRepository = messagesRepository;
        this.recipientsRepository = recipientsRepository;
        this.trusteesRepository = trusteesRepository;
        this.settingsStorage = settingsStorage;
        bPremiumError = new AtomicBoolean(false);
    }

    /**
     * Shows the stored name unless it still equals the localized default. In that case, when
     * online, it fetches account info, shows the server name and then refreshes the avatar. When
     * offline with a default name, the else branch shows the default string.
     */
    public void updateName() {
        MainView view = getViewOrThrow();
        String defaultName = view.context().getString(R.string.default_user_name);
        final String cachedName = settingsStorage.getName(defaultName);
        if (cachedName.equals(defaultName) && AndroidUtilities.isNetworkOnline()) {
            unsubscribeOnUnbindView(
                    accountModel.getInfo()
                            .subscribe(
                                    account -> {
                                        MainView mainView = view();
                                        if (mainView != null) {
                                            mainView.updateNameLabelUi(account.name());
                                            // Runs only while a view is bound, and reads the
                                            // avatar URL from settings rather than from the
                                            // fetched account.
                                            updateAvatar();
                                        }
                                    },
                                    throwable -> {

                                    }
                            )
            );
        } else {
            view.updateNameLabelUi(cachedName);
        }
    }

    /**
     * Skips work when settings say the token was already sent or when the device is offline.
     * Otherwise it fetches the Firebase token asynchronously and posts it through accountModel,
     * ignoring both success and failure.
     */
    public void sendTokenIfNeeded() {
        if (settingsStorage.isTokenSent()) {
            return;
        }
        settingsStorage.setTokenSent(false);
        if (!AndroidUtilities.isNetworkOnline()) {
            return;
        }
        // The token arrives in a Firebase success listener, so the upload subscription is created
        // only once that listener fires. No failure listener is attached, so a failed instance-id
        // lookup leads to no call.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            unsubscribeOnUnbindView(
                    accountModel.sendDeviceToken(newToken)
                            .subscribe(() -> {
                            }, throwable -> {
                            })
            );
        });
    }

    /**
     * Fetches badge counts only while online and passes the received, trusted and feeds counts to
     * the view in that order.
     */
    public void updateNotifications() {
        if (!AndroidUtilities.isNetworkOnline()) {
            return;
        }
        unsubscribeOnUnbindView(
                messagesRepository.getNotifications()
                        .subscribe(
                                count -> {
                                    MainView view = view();
                                    if (view != null) {
                                        view.updateBadgeCounters(count.receivedCount(), count.trustedCount(), count.feedsCount());
                                    }
                                },
                                throwable -> {

                                }
                        )
        );
    }

    /**
     * Asks the server for premium status and reports it through callback, unless a purchase is
     * already stored, in which case it returns without invoking callback. Offline or on error, it
     * shows the snackbar error, sets bPremiumError and reports PremiumResponse.create("", 0) as
     * the fallback result.
     */
    public void checkPremium(final MainView.PremiumCallback callback) {
        Purchase purchase = settingsStorage.getPurchase();
        if (purchase != null) return;
        if (!AndroidUtilities.isNetworkOnline()) {
            getViewOrThrow().showSnackError(true);
            bPremiumError.set(true);
            callback.onResult(PremiumResponse.create("", 0));
            return;
        }
        unsubscribeOnUnbindView(
                accountModel.isPremium()
                        .doOnSubscribe(disposable -> {
                            MainView view = view();
                            if (view != null) {
                                view.showSnackLoading(true);
                            }
                        })
                        .subscribe(
                                response -> {
                                    bPremiumError.set(false);
                                    MainView view = view();
                                    if (view != null) {
                                        view.showSnackLoading(false);
                                    }
                                    callback.onResult(response);
                                },
                                throwable -> {
                                    MainView view = view();
                                    bPremiumError.set(true);
                                    if (view != null) {
                                        view.showSnackError(true);
                                    }
                                    callback.onResult(PremiumResponse.create("", 0));
                                }
                        )
        );

    }


    /**
     * Posts a stored purchase to the server when one exists and the device is online, then tells
     * the view to notify its purchase observers. A failure changes nothing, so a later call posts
     * the same stored purchase again.
     */
    public void sendPurchaseIfNeeded() {
        Purchase purchase = settingsStorage.getPurchase();
        if (purchase == null) {
            return;
        }
        if (!AndroidUtilities.isNetworkOnline()) {
            return;
        }
        unsubscribeOnUnbindView(
                accountModel.purchasePost(purchase)
                        .subscribe(
                                () -> {
                                    MainView view = view();
                                    if (view != null) {
                                        view.notifyPurchaseObservers();
                                    }
                                },
                                throwable -> {

                                }
                        )
        );
    }

    /**
     * True exactly when settings hold a purchase; no server check is made.
     */
    public boolean isPurchased() {
        Purchase purchase = settingsStorage.getPurchase();
        if (purchase != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean ifCheckPremiumError() {
        return bPremiumError.get();
    }

    /**
     * Clears the message data first, then the account cache.
     */
    public void clearCachedData() {
        messagesRepository.clearLocalData();
        accountModel.clearLocalCache();
    }

    /**
     * Sends the current app language while the pending flag is set. The flag is cleared only after
     * the server accepts it, so a failed request is sent again on the next call. Success also
     * refreshes the avatar if a view is still bound.
     */
    public void sendLocaleIfNeeded() {
        if (!settingsStorage.shouldSendLocale()) return;
        Context context = getViewOrThrow().context();
        String lang = LocaleManager.getLanguage(context);
        unsubscribeOnUnbindView(
                accountModel.updateLocale(lang)
                        .subscribe(
                                () -> {
                                    settingsStorage.shouldSendLocale(false);
                                    MainView view = view();
                                    if (view != null) {
                                        updateAvatar();
                                    }
                                },
                                throwable -> {
                                }
                        )
        );
    }

    /**
     * Compresses the picked image on the io scheduler into a JPEG of at most 320 by 320 pixels at
     * quality 80. On the main thread it passes the result to sendAvatarInternal, and a compression
     * failure goes to showErrorUi.
     */
    public void sendAvatar(String path) {
        Context context = getViewOrThrow().context();
        File file = new File(path);
        unsubscribeOnUnbindView(new Compressor(context)
                .setMaxWidth(320)
                .setMaxHeight(320)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressed -> {
                    sendAvatarInternal(compressed);
                }, throwable -> {
                    MainView view = view();
                    if (view != null) {
                        view.showErrorUi(ToastException.create(throwable));
                    }
                })
        );
    }

    /**
     * Uploads the compressed file. On success the view receives both the local file path and the
     * avatar URL the server returned, and on failure the error goes to showErrorUi.
     */
    private void sendAvatarInternal(File compressed) {
        unsubscribeOnUnbindView(
                accountModel.setAccountAvatar(compressed)
                        .subscribe(
                                account -> {
                                    MainView view = view();
                                    if (view != null) {
                                        view.setAvatar(compressed.getAbsolutePath(), account.avatarUrl());
                                    }
                                },
                                throwable -> {
                                    MainView view = view();
                                    if (view != null) {
                                        view.showErrorUi(ToastException.create(throwable));
                                    }
                                }
                        )
        );
    }

    /**
     * Shows the avatar URL cached in settings, passing an empty second argument. With no cached
     * URL the view is left unchanged.
     */
    public void updateAvatar() {
        String avatar_url = settingsStorage.getAvatarUrl();
        if (TextUtils.isEmpty(avatar_url)) {
            return;
        }
        getViewOrThrow().setAvatar(avatar_url, "");
    }

    /**
     * Shows the cached total and used storage immediately, then replaces them with the values from
     * a fresh account fetch. A failed fetch leaves the cached numbers on screen.
     */
    public void updateStorageStats() {
        getViewOrThrow()
                .updateStorageStats(settingsStorage.getTotalStorage(), settingsStorage.getUsedStorage());

        unsubscribeOnUnbindView(
                accountModel.getInfo()
                        .subscribe(
                                account -> {
                                    MainView view = view();
                                    if (view != null) {
                                        view.updateStorageStats(account.totalStorage(), account.usedStorage());
                                    }
                                },
                                throwable -> {

                                }
                        )
        );
    }

    /**
     * Resends read receipts queued in settings, for example those MessagePresenter.setMessage
     * queued when its own request failed. Ids leave the queue only after the server confirms, and
     * the same set that was sent is the one removed.
     */
    public void sendReceivedReadMessages() {
        final Set<Long> messageIds = settingsStorage.getUnsendedReceivedMessageAsRead();
        if (messageIds == null || messageIds.isEmpty()) return;
        unsubscribeOnUnbindView(
                messagesRepository.markReceivedMessagesAsRead(messageIds)
                        .subscribe(
                                ()->settingsStorage.removeMarkReceivedMessageAsRead(messageIds),
                                throwable -> {

                                }
                        )
        );
    }
}
