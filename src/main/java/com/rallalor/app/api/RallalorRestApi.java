/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: each method's annotations
 * give the verb, the path, the headers, and how its arguments map to the body, path segments,
 * query parameters or multipart parts, and Retrofit builds the implementation at runtime.
 * Endpoints whose JSON body is converted to an entity return an RxJava Single, while those where
 * only success or failure matters return a Completable. Nothing is sent until the returned Single
 * or Completable is subscribed, and each subscription issues its own request. Every method asks
 * for a JSON response through its Accept header.
 */
package com.rallalor.app.api;

import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.api.entities.DeliveryResponse;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.MessagesAmount;
import com.rallalor.app.api.entities.NotificationsCount;
import com.rallalor.app.api.entities.OldPurchaseResponse;
import com.rallalor.app.api.entities.PremiumResponse;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.api.entities.TimelinePaginationResponse;
import com.rallalor.app.api.entities.Token;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.api.entities.Trustee;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * With the call adapter set up in ApiModule, requests run synchronously on the subscribing thread,
 * so callers pick the thread with subscribeOn.
 */
public interface RallalorRestApi {

    /**
     * Kept as a constant, but the Retrofit instance built in ApiModule uses the URL passed to
     * ApiModule's constructor rather than reading this field.
     */
    String URL_BASE = "https://api.sample-service.example";


    /*
    ***********************************************************************************************
    auth
    ***********************************************************************************************
     */

    @Headers({"Accept: application/json"})
    @POST("/api/v1/register")
    Completable register(@Body RequestBody body);

    /**
     * activate, login and setNewPassword are the auth calls that return a Token; the other auth
     * calls report only success or failure.
     */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/activate")
    Single<Token> activate(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/resend-activation-code")
    Completable resendActivationCode(@Body RequestBody body);

    /**
     * Lives under /oauth rather than /api/v1; the leading slash makes it resolve from the host
     * root whatever path the base URL carries.
     */
    @Headers({"Accept: application/json"})
    @POST("/oauth/token")
    Single<Token> login(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/send-reset-code")
    Completable forgotPassword(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/resend-reset-code")
    Completable resendResetCode(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/set-password")
    Single<Token> setNewPassword(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/reset-password")
    Completable resetPassword(@Body RequestBody body);

    /*
    ***********************************************************************************************
    account
    ***********************************************************************************************
     */

    @GET("/api/v1/account-info")
    @Headers({"Accept: application/json"})
    Single<Account> getAccountInfo();

    /**
     * Same PATCH as updateAccountLocale, but here the Account is serialized to JSON by the Gson
     * converter set in ApiModule, while updateAccountLocale sends its RequestBody unchanged with
     * the content type the caller gave it.
     */
    @Headers({"Accept: application/json"})
    @PATCH("/api/v1/account-info")
    Single<Account> updateAccountInfo(@Body Account account);

    @Headers({"Accept: application/json"})
    @PATCH("/api/v1/account-info")
    Single<Account> updateAccountLocale(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @Multipart
    @POST("/api/v1/account-info")
    Single<Account> setAccountAvatar(@Header("ShouldIncreaseTimeouts") String increaseTimeouts, @Part MultipartBody.Part file);

    /**
     * A Completable completes on any 2xx response and discards the body; a non-2xx status arrives
     * as an HttpException error, as with every Completable here.
     */
    @DELETE("/api/v1/accounts/me")
    @Headers({"Accept: application/json"})
    Completable deleteMyAccount();

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty body.
     */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/send-phone-verify-code")
    Completable sendPhoneVerifyCode();

    @Headers({"Accept: application/json"})
    @POST("/api/v1/verify-phone")
    Completable verifyPhone(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/prepare-my-data-to-download")
    Completable prepareProfileDataToDownload();

    /*
    ***********************************************************************************************
    purchase
    ***********************************************************************************************
    */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/purchase")
    Completable purchasePost(@Body RequestBody body);

    /**
     * GET and POST share /api/v1/purchase: purchasePost reports only success, while this GET reads
     * back an OldPurchaseResponse.
     */
    @GET("/api/v1/purchase")
    @Headers({"Accept: application/json"})
    Single<OldPurchaseResponse> purchaseGet();

    @GET("/api/v1/premium")
    @Headers({"Accept: application/json"})
    Single<PremiumResponse> isPremium();

    /**
     * Gson decodes the response as a JSON array of strings.
     */
    @GET("/api/v1/product-ids")
    @Headers({"Accept: application/json"})
    Single<List<String>> getSkuList();

    /*
    ***********************************************************************************************
    recipients
    ***********************************************************************************************
     */

    @GET("/api/v1/recipients")
    @Headers({"Accept: application/json"})
    Single<Recipients> getRecipients();

    /**
     * Hits the same endpoint as getRecipients but adds a relation query and reads the response as
     * a JSON array of Recipient rather than a Recipients object; a null relation drops the query
     * parameter, yet the response is still parsed as a list.
     */
    @GET("/api/v1/recipients")
    @Headers({"Accept: application/json"})
    Single<List<Recipient>> getGroupRelatedRecipients(@Query("relation") String relation);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/recipients")
    Single<Recipient> addRecipient(@Body RequestBody body);

    /**
     * The long id fills the {recipient_id} segment; the trustee and message calls below fill their
     * ids the same way.
     */
    @Headers({"Accept: application/json"})
    @PATCH("/api/v1/recipients/{recipient_id}")
    Completable updateRecipient(@Path("recipient_id") long id, @Body RequestBody body);

    @DELETE("/api/v1/recipients/{recipient_id}")
    @Headers({"Accept: application/json"})
    Completable deleteRecipient(@Path("recipient_id") long id);

    /*
    ***********************************************************************************************
    trustees
    ***********************************************************************************************
     */

    @GET("/api/v1/trustees")
    @Headers({"Accept: application/json"})
    Single<List<Trustee>> getTrustees();

    @Headers({"Accept: application/json"})
    @POST("/api/v1/trustees")
    Single<Trustee> addTrustee(@Body RequestBody body);

    @Headers({"Accept: application/json"})
    @PATCH("/api/v1/trustees/{trustee_id}")
    Completable updateTrustee(@Path("trustee_id") long id, @Body RequestBody body);

    @DELETE("/api/v1/trustees/{trustee_id}")
    @Headers({"Accept: application/json"})
    Completable deleteTrustee(@Path("trustee_id") long id);

    /*
    ***********************************************************************************************
    settings
    ***********************************************************************************************
     */

    @Headers({"Accept: application/json"})
    @POST("/api/v1/device")
    Completable sendDeviceToken(@Body RequestBody body);

    /*
    ***********************************************************************************************
    messages
    ***********************************************************************************************
    */

    @Headers({"Accept: application/json"})
    @Multipart
    @POST("/api/v1/messages")
    Single<Message> addMessage(
            @Header("ShouldIncreaseTimeouts") String increaseTimeouts,
            @Part("title") RequestBody titleRBody,
            @Part("type") RequestBody typeRBody,
            @Part("event_type") RequestBody eventTypeRBody,
            @Part("delivery_date") RequestBody deliveryDataRBody,
            @Part("event_name") RequestBody eventNameRBody,
            @Part("message") RequestBody messageRBody,
            @Part("relation") RequestBody relationRBody,
            @Part("recipient_ids") RequestBody recipientIdsRBody
    );

    @Headers({"Accept: application/json"})
    @Multipart
    @POST("/api/v1/messages")
    Single<Message> addMessageT(
            @Header("ShouldIncreaseTimeouts") String increaseTimeouts,
            @Part("title") RequestBody titleRBody,
            @Part("type") RequestBody typeRBody,
            @Part("event_type") RequestBody eventTypeRBody,
            @Part("delivery_date") RequestBody deliveryDataRBody,
            @Part("event_name") RequestBody eventNameRBody,
            @Part("message") RequestBody messageRBody,
            @Part("relation") RequestBody relationRBody,
            @Part("recipient_ids") RequestBody recipientIdsRBody,
            @Part("trustee_ids") RequestBody trusteeIdsRBody
    );

    /**
     * Same parts as addMessage plus an unnamed file part that carries its own form-data headers.
     */
    @Headers({"Accept: application/json"})
    @Multipart
    @POST("/api/v1/messages")
    Single<Message> addMessageF(
            @Header("ShouldIncreaseTimeouts") String increaseTimeouts,
            @Part("title") RequestBody titleRBody,
            @Part("type") RequestBody typeRBody,
            @Part("event_type") RequestBody eventTypeRBody,
            @Part("delivery_date") RequestBody deliveryDataRBody,
            @Part("event_name") RequestBody eventNameRBody,
            @Part("message") RequestBody messageRBody,
            @Part("relation") RequestBody relationRBody,
            @Part("recipient_ids") RequestBody recipientIdsRBody,
            @Part MultipartBody.Part file
    );

    /**
     * Carries both extras, the trustee_ids part and the file part, after recipient_ids.
     */
    @Headers({"Accept: application/json"})
    @Multipart
    @POST("/api/v1/messages")
    Single<Message> addMessageFT(
            @Header("ShouldIncreaseTimeouts") String increaseTimeouts,
            @Part("title") RequestBody titleRBody,
            @Part("type") RequestBody typeRBody,
            @Part("event_type") RequestBody eventTypeRBody,
            @Part("delivery_date") RequestBody deliveryDataRBody,
            @Part("event_name") RequestBody eventNameRBody,
            @Part("message") RequestBody messageRBody,
            @Part("relation") RequestBody relationRBody,
            @Part("recipient_ids") RequestBody recipientIdsRBody,
            @Part("trustee_ids") RequestBody trusteeIdsRBody,
            @Part MultipartBody.Part file
    );

    /**
     * Unlike the create calls, this is a plain POST with a single body built by the caller, and
     * the id goes into the path rather than a part.
     */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/messages/{message_id}")
    Single<Message> updateMessage(
            @Path("message_id") long id,
            @Header("ShouldIncreaseTimeouts") String increaseTimeouts,
            @Body RequestBody body
    );

    @Headers({"Accept: application/json"})
    @GET("/api/v1/messages")
    Single<List<Message>> getSavedMessages();

    /**
     * The filter=delivered query is fixed in the path string, so this reaches the same endpoint as
     * getSavedMessages with only that parameter added.
     */
    @Headers({"Accept: application/json"})
    @GET("/api/v1/messages?filter=delivered")
    Single<List<Message>> getSentMessages();

    /**
     * Targets /messagesCount, a separate path and not a sub-path of /messages.
     */
    @Headers({"Accept: application/json"})
    @GET("/api/v1/messagesCount")
    Single<MessagesAmount> getMessagesAmount();

    @DELETE("/api/v1/messages/{message_id}")
    @Headers({"Accept: application/json"})
    Completable deleteMessage(@Path("message_id") long id);

    /**
     * Unlike acceptTrustedMessage and declineTrustedMessage, this posts to deliver-message and
     * returns a DeliveryResponse instead of only completing.
     */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/deliver-message")
    Single<DeliveryResponse> releaseTrustedMessage(@Body RequestBody body);

    /*
    ***********************************************************************************************
    feed
    ***********************************************************************************************
     */

    @GET("/api/v1/feeds")
    @Headers({"Accept: application/json"})
    Single<TimelinePaginationResponse> getTimeline(@Query("count") int count, @Query("page") int page);

    /*
    ***********************************************************************************************
    notifications separations
    ***********************************************************************************************
    */

    @GET("/api/v1/notifications")
    @Headers({"Accept: application/json"})
    Single<NotificationsCount> getNotifications();

    /**
     * Received messages come from their own endpoint, separate from the saved and sent lists, and
     * are read as a plain JSON array.
     */
    @GET("/api/v1/received-messages")
    @Headers({"Accept: application/json"})
    Single<List<Message>> getReceivedMessages();

    @Headers({"Accept: application/json"})
    @POST("/api/v1/mark-messages-as-read")
    Completable markReceivedMessagesAsRead(@Body RequestBody body);

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it against the base
     * URL's path rather than the host root; it reaches /api/v1/rallalor-requests only while the
     * base URL has no path of its own.
     */
    @GET("api/v1/rallalor-requests")
    @Headers({"Accept: application/json"})
    Single<List<DeathReport>> getDeathReports();

    /**
     * Shares the slash-less relative path of getDeathReports, so the same base URL rule applies;
     * the POST reports only success or failure.
     */
    @Headers({"Accept: application/json"})
    @POST("api/v1/rallalor-requests")
    Completable confirmDeathReport(@Body RequestBody requestBody);

    /**
     * acceptTrustedMessage and declineTrustedMessage take the same kind of caller-built body and
     * differ only in the endpoint they post to.
     */
    @Headers({"Accept: application/json"})
    @POST("/api/v1/confirm-message")
    Completable acceptTrustedMessage(@Body RequestBody requestBody);

    @Headers({"Accept: application/json"})
    @POST("/api/v1/decline-message")
    Completable declineTrustedMessage(@Body RequestBody requestBody);

    /**
     * Returns a single TrustedMessages object rather than a JSON array.
     */
    @Headers({"Accept: application/json"})
    @GET("/api/v1/trusted-messages")
    Single<TrustedMessages> getTrustedMessages();
}
