/*
 * Wraps the account REST calls of RallalorRestApi as RxJava Completables and Singles, building
 * JSON request bodies from the method arguments. Every network call is chained after
 * ConnectivityUtils.checkNetwork() with andThen, so the request is subscribed only once that check
 * completes, and each ends with an RxUtils scheduler composition. Success callbacks write the auth
 * token, profile fields, the purchase state and the device-token flag into the shared
 * SettingsStorage. Many failures are converted by ExceptionFactory and then narrowed to specific
 * exception types that callers can branch on. Timeline pages are gathered into an in-memory list
 * guarded by this object's monitor and read back as copies.
 */
package com.rallalor.app.models;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.PremiumResponse;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.api.entities.TimelinePaginationResponse;
import com.rallalor.app.api.entities.Token;
import com.rallalor.app.network.exceptions.AlreadyActivatedPhone;
import com.rallalor.app.network.exceptions.EmailInUseException;
import com.rallalor.app.network.exceptions.ExceptionFactory;
import com.rallalor.app.network.exceptions.NotActivatedAccount;
import com.rallalor.app.network.exceptions.PhoneInUseException;
import com.rallalor.app.network.exceptions.PhoneValidationFailed;
import com.rallalor.app.network.exceptions.TooManyTries;
import com.rallalor.app.network.exceptions.UnknownUserException;
import com.rallalor.app.network.exceptions.WrongActivationCodeException;
import com.rallalor.app.network.exceptions.WrongResetCodeException;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.utils.ConnectivityUtils;
import com.rallalor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class AccountModel {
    /**
     * Shared store written by the success and error callbacks. It holds the auth type and token,
     * the logged-in flag, the avatar URL, the name, the total and used storage, the
     * device-token-sent flag and the pending purchase.
     */
    private final SettingsStorage settingsStorage;
    private final RallalorRestApi rallalorRestApi;

    /**
     * Timeline actions gathered across pages; it is null until the first page arrives after a
     * clear. Reads and writes happen only under this object's monitor, either in the synchronized
     * methods or in the synchronized block in getTimeline.
     */
    private List<TimelineAction> mTimelineLocal;

    public AccountModel(RallalorRestApi rallalorRestApi, SettingsStorage settingsStorage) {
        this.rallalorRestApi = rallalorRestApi;
        this.settingsStorage = settingsStorage;
    }

    /**
     * Posts a body with type "android" and, under "receipt", the purchase's original JSON as a
     * nested object. That JSON is parsed when this method is called, so a receipt that is not a
     * JSON object makes Gson throw here rather than through the Completable. retry(2) resubscribes
     * up to twice more, for at most three attempts. The stored purchase is cleared only after one
     * attempt completes, and a logged failure includes the raw receipt.
     */
    public Completable purchasePost(Purchase purchase) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "android");
        jsonObject.add("receipt", new JsonParser().parse(purchase.getOriginalJson()).getAsJsonObject());
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.purchasePost(data)
                        .retry(2)
                        .doOnComplete(settingsStorage::clearPurchase)
                        .compose(RxUtils.applyLogErrorAndHandleForCompletable("purchase not sent = " + purchase.getOriginalJson())))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Errors here go only through the RxUtils log-and-handle step; no exception mapping is added.
     */
    public Single<PremiumResponse> isPremium() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.isPremium()
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Sends the email as the only field of the JSON body.
     */
    public Completable resendActivationCode(String email) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.resendActivationCode(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (TooManyTries.isTooManyTries(throwable)) {
                                throwable = TooManyTries.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Sends a request with no body. In the error handler, AlreadyActivatedPhone is tested before
     * TooManyTries, so an error that matches both is reported as already activated.
     */
    public Completable sendPhoneVerifyCode() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.sendPhoneVerifyCode()
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (AlreadyActivatedPhone.isAlreadyActivatedPhone(throwable)) {
                                throwable = AlreadyActivatedPhone.create();
                            } else if (TooManyTries.isTooManyTries(throwable)) {
                                throwable = TooManyTries.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * The code goes into the JSON as a number, not a string: 123456 becomes "verify_code": 123456.
     * AlreadyActivatedPhone is checked before PhoneValidationFailed.
     */
    public Completable verifyPhone(int code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("verify_code", code);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.verifyPhone(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (AlreadyActivatedPhone.isAlreadyActivatedPhone(throwable)) {
                                throwable = AlreadyActivatedPhone.create();
                            } else if (PhoneValidationFailed.isPhoneValidationFailed(throwable)) {
                                throwable = PhoneValidationFailed.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * The email is sent under the "username" key, and a successful response logs the user in by
     * storing the returned token.
     */
    public Single<Token> login(String email, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", email);
        jsonObject.addProperty("password", password);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.login(data)
                        .doOnSuccess(token -> {
                            // TextUtils.isEmpty is true for both null and "", so either one stores
                            // "Bearer" as the auth type; any other value is stored as sent.
                            settingsStorage.setAuthType(TextUtils.isEmpty(token.type()) ? "Bearer" : token.type());
                            settingsStorage.setAuthToken(token.token());
                            settingsStorage.setLoggedIn(true);
                        })
                        .compose(RxUtils.applyLogErrorForSingle())
                        .onErrorResumeNext(throwable -> {
                            // UnknownUserException is tested before NotActivatedAccount; the
                            // second carries the email and password passed to this call.
                            throwable = ExceptionFactory.create(throwable);
                            if (UnknownUserException.isUnknownUser(throwable)) {
                                throwable = UnknownUserException.create();
                            } else if (NotActivatedAccount.isNotActivatedAccount(throwable)) {
                                throwable = NotActivatedAccount.create(email, password);
                            }
                            return Single.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Completable deleteMyAccount() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.deleteMyAccount()
                        .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Birthday is added only when it is neither null nor empty; the other five fields are always
     * added.
     */
    public Completable register(String name, String email, String password, String phone, String birthday, String locale) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("phone", phone);
        if (!TextUtils.isEmpty(birthday)) {
            jsonObject.addProperty("birthday", birthday);
        }
        jsonObject.addProperty("locale", locale);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.register(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            // EmailInUseException is checked before PhoneInUseException, so an
                            // error matching both is reported as email in use.
                            if (EmailInUseException.isEmailInUse(throwable)) {
                                throwable = EmailInUseException.create();
                            } else if (PhoneInUseException.isPhoneInUse(throwable)) {
                                throwable = PhoneInUseException.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Stores the returned token exactly as login does. Only a wrong activation code gets its own
     * exception type; other converted errors pass through.
     */
    public Single<Token> activate(String email, String password, String activationCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("activation_code", activationCode);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.activate(data)
                        .doOnSuccess(token -> {
                            settingsStorage.setAuthType(TextUtils.isEmpty(token.type()) ? "Bearer" : token.type());
                            settingsStorage.setAuthToken(token.token());
                            settingsStorage.setLoggedIn(true);
                        })
                        .compose(RxUtils.applyLogErrorForSingle())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (WrongActivationCodeException.isWrongActivationCode(throwable)) {
                                throwable = WrongActivationCodeException.create();
                            }
                            return Single.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * The email goes under "username". UnknownUserException is tested before TooManyTries.
     */
    public Completable forgotPassword(String email) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", email);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.forgotPassword(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (UnknownUserException.isUnknownUser(throwable)) {
                                throwable = UnknownUserException.create();
                            } else if (TooManyTries.isTooManyTries(throwable)) {
                                throwable = TooManyTries.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Sends the username and reset code; only WrongResetCodeException is singled out among the
     * errors.
     */
    public Completable resetPassword(String username, String resetCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("reset_code", resetCode);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.resetPassword(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (WrongResetCodeException.isWrongResetCode(throwable)) {
                                throwable = WrongResetCodeException.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Nothing is stored locally when this completes; errors go only through the RxUtils handling.
     */
    public Completable prepareProfileDataToDownload() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.prepareProfileDataToDownload()
                        .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * On success it stores the avatar URL, name, total storage and used storage. updateInfo,
     * updateLocale and setAccountAvatar store the same four fields from their responses.
     */
    public Single<Account> getInfo() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getAccountInfo()
                        .doOnSuccess(account -> {
                            settingsStorage.saveAvatarUrl(account.avatarUrl());
                            settingsStorage.setName(account.name());
                            settingsStorage.setTotalStorage(account.totalStorage());
                            settingsStorage.setUsedStorage(account.usedStorage());
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Stores the returned account's fields on success. Any error that still reaches
     * onErrorResumeNext after the RxUtils step is converted by ExceptionFactory, and a
     * phone-in-use error becomes a new PhoneInUseException.
     */
    public Single<Account> updateInfo(Account account) {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.updateAccountInfo(account)
                        .doOnSuccess(newAccount -> {
                            settingsStorage.saveAvatarUrl(newAccount.avatarUrl());
                            settingsStorage.setName(newAccount.name());
                            settingsStorage.setTotalStorage(newAccount.totalStorage());
                            settingsStorage.setUsedStorage(newAccount.usedStorage());
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (PhoneInUseException.isPhoneInUse(throwable)) {
                                throwable = PhoneInUseException.create();
                            }
                            return Single.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<List<String>> getSkuList() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getSkuList()
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Sends the token with device type "android".
     */
    public Completable sendDeviceToken(String newToken) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_token", newToken);
        jsonObject.addProperty("device_type", "android");
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.sendDeviceToken(data)
                        .doOnSubscribe(disposable -> settingsStorage.setTokenSent(false))
                        .doOnComplete(() -> settingsStorage.setTokenSent(true))
                        .doOnError(throwable -> {
                            settingsStorage.setTokenSent(false);
                            Timber.e(throwable, "newToken = %s", newToken);
                        })
                        .onErrorResumeNext(throwable -> Completable.error(ExceptionFactory.create(throwable))))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Posts the reset code, username and new password, then stores the returned token as login
     * does. Failures get no specific mapping; the logged error includes the email.
     */
    public Single<Token> setNewPassword(String email, String code, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reset_code", code);
        jsonObject.addProperty("username", email);
        jsonObject.addProperty("new_password", password);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.setNewPassword(data)
                        .doOnSuccess(token -> {
                            settingsStorage.setAuthType(TextUtils.isEmpty(token.type()) ? "Bearer" : token.type());
                            settingsStorage.setAuthToken(token.token());
                            settingsStorage.setLoggedIn(true);
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle("email = " + email)))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Only TooManyTries is singled out in the error handler.
     */
    public Completable resendResetCode(String username) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.resendResetCode(data)
                        .compose(RxUtils.applyLogErrorForCompletable())
                        .onErrorResumeNext(throwable -> {
                            throwable = ExceptionFactory.create(throwable);
                            if (TooManyTries.isTooManyTries(throwable)) {
                                throwable = TooManyTries.create();
                            }
                            return Completable.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * The server answers with an account, whose fields are stored. ignoreElement then turns the
     * Single into a Completable that completes after that storing.
     */
    public Completable updateLocale(String locale) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("locale", locale);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.updateAccountLocale(data)
                        .doOnSuccess(newAccount -> {
                            settingsStorage.saveAvatarUrl(newAccount.avatarUrl());
                            settingsStorage.setName(newAccount.name());
                            settingsStorage.setTotalStorage(newAccount.totalStorage());
                            settingsStorage.setUsedStorage(newAccount.usedStorage());
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle())
                        .ignoreElement())
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Uploads the file as a multipart part named "doc", whose file name is "avatar" plus the
     * extension AndroidUtilities.getFileExtension finds in the original file name. The returned
     * account's fields are stored on success.
     */
    public Single<Account> setAccountAvatar(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("doc", "avatar" + AndroidUtilities.getFileExtension(file.getName(), true), requestBody);
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.setAccountAvatar("yes", body)
                        .doOnSuccess(account -> {
                            settingsStorage.saveAvatarUrl(account.avatarUrl());
                            settingsStorage.setName(account.name());
                            settingsStorage.setTotalStorage(account.totalStorage());
                            settingsStorage.setUsedStorage(account.usedStorage());
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<TimelinePaginationResponse> getTimeline(final int limit, final int page) {
        // the first page starts a fresh local timeline
        if (page < 2) {
            clearLocalCache();
        }
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getTimeline(limit, page)
                        .observeOn(Schedulers.computation())
                        .doOnSuccess(timelinePaginationResponse -> {
                            // Pages are appended in the order their responses arrive, not by page
                            // number. For example, page 1 with 20 actions gives a list of 20, a
                            // later page 2 with 20 more gives 40, and calling page 1 again starts
                            // over from empty.
                            synchronized (this) {
                                if (mTimelineLocal == null) {
                                    // A copy of the first page's list is kept and later pages are
                                    // appended into it.
                                    mTimelineLocal = new ArrayList<>(timelinePaginationResponse.getTimelineActions());
                                } else {
                                    mTimelineLocal.addAll(timelinePaginationResponse.getTimelineActions());
                                }
                            }
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Returns a copy of the list gathered so far. It is null before a first page; later pages
     * appear in copies taken after they arrive.
     */
    public synchronized List<TimelineAction> getLocalTimeline() {
        return mTimelineLocal == null ? null : new ArrayList<>(mTimelineLocal);
    }

    /**
     * After this, getLocalTimeline returns null, and the next timeline response starts a new list.
     */
    public synchronized void clearLocalCache() {
        mTimelineLocal = null;
    }
}
