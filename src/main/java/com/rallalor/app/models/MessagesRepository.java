/*
 * Wraps the REST API for the user's messages as RxJava Singles and Completables and keeps
 * in-memory copies of the last fetched saved, sent, received and trusted lists. Each network
 * method runs ConnectivityUtils.checkNetwork() first, then the API call, then a success hook that
 * patches the matching cached list, then error logging or mapping, and finally the shared
 * scheduler transformer. The caches start null and stay null until the matching fetch succeeds;
 * mutating calls skip a null cache rather than creating one. The getLocal accessors hand out those
 * same objects, so holders see later in-place edits, and clearLocalData resets all four to null.
 */
package com.rallalor.app.models;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.DeliveryResponse;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.MessagesAmount;
import com.rallalor.app.api.entities.NotificationsCount;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.network.ProgressRequestBody;
import com.rallalor.app.network.exceptions.ExceptionFactory;
import com.rallalor.app.network.exceptions.NotReleasableMessageException;
import com.rallalor.app.network.exceptions.OutOfStorageException;
import com.rallalor.app.network.exceptions.PayloadTooLargeException;
import com.rallalor.app.network.exceptions.TrusteeRecipientIntersectException;
import com.rallalor.app.network.exceptions.UnknownException;
import com.rallalor.app.network.exceptions.UserNotPremiumException;
import com.rallalor.app.utils.ConnectivityUtils;
import com.rallalor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("WeakerAccess")
public class MessagesRepository implements Repository<Message> {
    private final RallalorRestApi rallalorRestApi;
    /**
     * Last trusted-messages snapshot from getTrustedMessages; accept and decline move entries out
     * of its pending list, and release replaces entries in its accepted list.
     */
    private TrustedMessages mTrustedMessagesLocal;
    /**
     * Caches of the last successful list fetches. Each fetch replaces its list wholesale, while
     * delete, update, addMessage and the mark-as-read calls edit them in place. Null means not
     * fetched yet or cleared.
     */
    private List<Message> mSavedMessagesLocal, mSentMessagesLocal, mReceivedMessagesLocal;

    public MessagesRepository(RallalorRestApi rallalorRestApi) {
        this.rallalorRestApi = rallalorRestApi;
    }

    @Override
    public Single<Message> add(Message obj) {
        // Creation goes through addMessage, which also takes upload callbacks; this generic entry
        // point always emits an error and never reaches the server.
        return Single.error(UnknownException.create(new RuntimeException("you shouldn't call add")));
    }

    @Override
    public Completable delete(final Message message) {
        // Caches change only after the server confirms the delete. Only the first entry with that
        // id is removed from each of the saved and sent lists, and the received list is left as
        // is.
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.deleteMessage(message._id())
                        .doOnComplete(() -> {
                            long messageId = message._id();
                            ListIterator<Message> it;

                            if (mSavedMessagesLocal != null) {
                                for (it = mSavedMessagesLocal.listIterator(); it.hasNext(); )
                                    if (it.next()._id() == messageId) {
                                        it.remove();
                                        break;
                                    }
                            }
                            if (mSentMessagesLocal != null) {
                                for (it = mSentMessagesLocal.listIterator(); it.hasNext(); )
                                    if (it.next()._id() == messageId) {
                                        it.remove();
                                        break;
                                    }
                            }
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    @Override
    public Single<Message> update(long id, final Message message) {
        // Sent as a multipart form carrying a _method=PATCH field. Optional fields are added only
        // when non-empty, so a null or empty title or text is simply not sent.
        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("_method", "PATCH");

        String title = message.title();
        if (!TextUtils.isEmpty(title))
            multipartBuilder.addFormDataPart("title", title);

        String text = message.text();
        if (!TextUtils.isEmpty(text))
            multipartBuilder.addFormDataPart("message", text);

        // Event and trusteeless messages send event_name. Date messages send delivery_date only
        // when both date and time are present, as the date, one space, then the time.
        if (message.deliveryType() == Message.eEventType.EVENT || message.deliveryType() == Message.eEventType.TRUSTEELESS) {
            String eventName = message.eventName();
            if (!TextUtils.isEmpty(eventName))
                multipartBuilder.addFormDataPart("event_name", eventName);
        } else if (message.deliveryType() == Message.eEventType.DATE) {
            String deliveryDate = message.deliveryDate();
            String deliveryTime = message.deliveryTime();
            if (!TextUtils.isEmpty(deliveryDate) && !TextUtils.isEmpty(deliveryTime))
                multipartBuilder.addFormDataPart("delivery_date", deliveryDate + " " + deliveryTime);
        }

        // Recipient ids go out as a bracketed list, e.g. ids 3 and 7 give "[3, 7]". The trustee
        // loop below joins without a space, giving "[3,7]". An empty or null list omits the field.
        List<Recipient> recipients = message.recipients();
        if (recipients != null && !recipients.isEmpty()) {
            final StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append('[');
            for (int i = 0; i < recipients.size(); i++) {
                requestBuilder.append(recipients.get(i)._id());
                if (i != recipients.size() - 1)
                    requestBuilder.append(", ");
            }
            requestBuilder.append(']');
            multipartBuilder.addFormDataPart("recipient_ids", requestBuilder.toString());
        }

        List<Trustee> trustees = message.trustees();
        if (trustees != null && !trustees.isEmpty()) {
            final StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append('[');
            for (int i = 0; i < trustees.size(); i++) {
                requestBuilder.append(trustees.get(i)._id());
                if (i != trustees.size() - 1)
                    requestBuilder.append(',');
            }
            requestBuilder.append(']');
            multipartBuilder.addFormDataPart("trustee_ids", requestBuilder.toString());
        }

        // Type and file are uploaded only when the content was edited. The local file from
        // getAttachFileName(true) becomes the doc part named "attach" plus its extension: voice as
        // audio/mpeg, every other type as octet-stream.
        if (message.contentEdited()) {
            multipartBuilder.addFormDataPart("type", message.messageType().toString());

            File file = new File(message.getAttachFileName(true));
            String extensionWithDot = AndroidUtilities.getFileExtension(file.getName(), true);
            RequestBody requestFile = RequestBody.create(message.messageType() == Message.eMessageType.VOICE
                    ? MediaType.parse("audio/mpeg")
                    : MediaType.parse("application/octet-stream"), file);
            multipartBuilder.addFormDataPart("doc", "attach" +  extensionWithDot, requestFile);
        }

        // The form is built eagerly, before the connectivity check runs. On success, the server's
        // returned message replaces the first entry with the same id in the saved and sent caches.
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.updateMessage(message._id(), "yes", multipartBuilder.build())
                        .doOnSuccess(editedMessage -> {
                            long messageId = message._id();
                            ListIterator<Message> it;

                            if (mSavedMessagesLocal != null) {
                                for (it = mSavedMessagesLocal.listIterator(); it.hasNext(); )
                                    if (it.next()._id() == messageId) {
                                        it.set(editedMessage);
                                        break;
                                    }
                            }
                            if (mSentMessagesLocal != null) {
                                for (it = mSentMessagesLocal.listIterator(); it.hasNext(); )
                                    if (it.next()._id() == messageId) {
                                        it.set(editedMessage);
                                        break;
                                    }
                            }
                        })
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    @Deprecated
    @Override
    public Single<List<Message>> getAll() {
        // Lists are fetched per folder through the getSaved, getSent and getReceived methods. This
        // one throws at call time rather than returning an error Single.
        throw new RuntimeException("you should not call this method");
    }

    /**
     * A successful fetch stores the returned list object itself, so later local edits in delete,
     * update and addMessage act on that same list.
     */
    public Single<List<Message>> getSavedMessages() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getSavedMessages()
                        .doOnSuccess(networkMessagesList -> mSavedMessagesLocal = networkMessagesList)
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<List<Message>> getSentMessages() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getSentMessages()
                        .doOnSuccess(networkMessagesList -> mSentMessagesLocal = networkMessagesList)
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<TrustedMessages> getTrustedMessages() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getTrustedMessages()
                        .doOnSuccess(trustedMessages -> mTrustedMessagesLocal = trustedMessages)
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Counts and notifications pass through without touching any cache.
     */
    public Single<MessagesAmount> getMyMessagesCount() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getMessagesAmount()
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Both ids come from the pivot and are sent as JSON, e.g. trustee 5 and message 9 give
     * {"trustee_id":5,"message_id":9}.
     */
    public Completable acceptOrDeclineTrustedMessage(TrustedMessage trustedMessage, boolean accept) {
        long trusteeId = trustedMessage.pivot().trusteeId();
        long messageId = trustedMessage.pivot().messageId();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("trustee_id", trusteeId);
        jsonObject.addProperty("message_id", messageId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The same body goes to either endpoint depending on accept.
        Completable apiObservable = accept
                ? rallalorRestApi.acceptTrustedMessage(body)
                : rallalorRestApi.declineTrustedMessage(body);

        return ConnectivityUtils.checkNetwork().andThen(apiObservable
                .doOnComplete(() -> {
                    // A null cache means nothing was fetched, so there is nothing to update
                    // locally.
                    if (mTrustedMessagesLocal == null)
                        return;
                    // The first pending entry matching both ids is removed. On accept it is
                    // appended to the accepted list first; on decline it is dropped.
                    for (ListIterator<TrustedMessage> it = mTrustedMessagesLocal.getPending().listIterator(); it.hasNext(); ) {
                        TrustedMessage t = it.next();
                        if (t.pivot().trusteeId() == trusteeId && t.pivot().messageId() == messageId) {
                            if (accept)
                                mTrustedMessagesLocal.getAccepted().add(t);
                            it.remove();
                            break;
                        }
                    }
                })
                .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * Uses the same JSON body shape as acceptOrDeclineTrustedMessage.
     */
    public Single<DeliveryResponse> releaseTrustedMessage(TrustedMessage trustedMessage) {
        long trusteeId = trustedMessage.pivot().trusteeId();
        long messageId = trustedMessage.pivot().messageId();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("trustee_id", trusteeId);
        jsonObject.addProperty("message_id", messageId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.releaseTrustedMessage(body)
                        .doOnSuccess(deliveryResponse -> {
                            if (mTrustedMessagesLocal == null)
                                return;
                            // Only accepted entries are searched. The match is replaced with the
                            // copy that withDelivered returns, carrying the server's delivered
                            // flag.
                            for (ListIterator<TrustedMessage> it = mTrustedMessagesLocal.getAccepted().listIterator(); it.hasNext(); ) {
                                TrustedMessage t = it.next();
                                if (t.pivot().trusteeId() == trusteeId && t.pivot().messageId() == messageId) {
                                    it.set(t.withDelivered(deliveryResponse.isDelivered(), 1));
                                    break;
                                }
                            }
                        })
                        .compose(RxUtils.applyLogErrorForSingle())
                        .onErrorResumeNext(e -> {
                            // Unlike most calls here, errors are only logged and then mapped
                            // locally: ExceptionFactory converts the raw error, and a
                            // not-releasable case is swapped for a fresh
                            // NotReleasableMessageException, so subscribers receive that specific
                            // type.
                            Throwable throwable = ExceptionFactory.create(e);
                            if (NotReleasableMessageException.isNotReleasableMessage(throwable))
                                throwable = NotReleasableMessageException.create();
                            return Single.error(throwable);
                        }))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<List<Message>> getReceivedMessages() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getReceivedMessages()
                        .doOnSuccess(networkMessagesList -> mReceivedMessagesLocal = networkMessagesList)
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Single<NotificationsCount> getNotifications() {
        return ConnectivityUtils.checkNetwork()
                .andThen(rallalorRestApi.getNotifications()
                        .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Builds every form part up front. Unlike update, title, message type, delivery type, text and
     * relation are always sent, whatever their values.
     */
    public Single<Message> addMessage(Message message, ProgressRequestBody.UploadCallbacks callbacks) {
        RequestBody title = RequestBody.create(MultipartBody.FORM, message.title());
        RequestBody messageType = RequestBody.create(MultipartBody.FORM, message.messageType().toString());
        RequestBody deliveryType = RequestBody.create(MultipartBody.FORM, message.deliveryType().toString());
        RequestBody deliveryDate = null, eventName = null;
        // Any delivery type other than event or trusteeless takes the date path and sends the date
        // and time joined by one space.
        if (message.deliveryType() == Message.eEventType.EVENT || message.deliveryType() == Message.eEventType.TRUSTEELESS)
            eventName = RequestBody.create(MultipartBody.FORM, message.eventName());
        else {
            String dateTime = message.deliveryDate() + " " + message.deliveryTime();
            deliveryDate = RequestBody.create(MultipartBody.FORM, dateTime);
        }
        RequestBody text = RequestBody.create(MultipartBody.FORM, message.text());
        RequestBody relation = RequestBody.create(MultipartBody.FORM, message.relation().toString());
        RequestBody recipientIds;
        // Recipient ids become a JSON array, e.g. 3 and 7 give [3,7]; an empty collection sends
        // [].
        JsonArray jsonArray = new JsonArray();
        for (Long recipientId : message.recipientIds())
            jsonArray.add(recipientId);
        recipientIds = RequestBody.create(MultipartBody.FORM, jsonArray.toString());
        RequestBody trusteeIds = null;
        // Trustee ids are attached only for EVENT delivery. Trusteeless messages never send them,
        // even though they share event_name with events.
        if (message.deliveryType() == Message.eEventType.EVENT)
            trusteeIds = RequestBody.create(MultipartBody.FORM, message.trusteeIds());

        Single<Message> addMessageApiObservable;
        // Four API variants cover the combinations of with or without a file and with or without
        // trustees. Any non-text type uploads the attachment through ProgressRequestBody, together
        // with the caller's callbacks.
        if (message.messageType() != Message.eMessageType.TEXT) {
            File file = new File(message.getAttachFileName(true));
            String extensionWithDot = AndroidUtilities.getFileExtension(file.getName(), true);
            RequestBody requestFile = ProgressRequestBody.create(message.messageType() == Message.eMessageType.VOICE
                    ? MediaType.parse("audio/mpeg")
                    : MediaType.parse("application/octet-stream"), file, callbacks);
            MultipartBody.Part body = MultipartBody.Part.createFormData("doc", "attach" + extensionWithDot, requestFile);

            if (trusteeIds != null)
                addMessageApiObservable = rallalorRestApi.addMessageFT("yes", title, messageType, deliveryType, deliveryDate, eventName, text, relation, recipientIds, trusteeIds, body);
            else
                addMessageApiObservable = rallalorRestApi.addMessageF("yes", title, messageType, deliveryType, deliveryDate, eventName, text, relation, recipientIds, body);
        }
        else
        {
            if (trusteeIds != null)
                addMessageApiObservable = rallalorRestApi.addMessageT("yes", title, messageType, deliveryType, deliveryDate, eventName, text, relation, recipientIds, trusteeIds);
            else
                addMessageApiObservable = rallalorRestApi.addMessage("yes", title, messageType, deliveryType, deliveryDate, eventName, text, relation, recipientIds);
        }

        // On success the new message is inserted at the front of the saved cache.
        return ConnectivityUtils.checkNetwork()
                .andThen(addMessageApiObservable
                        .doOnSuccess(newMessage -> {
                            if (mSavedMessagesLocal != null)
                                mSavedMessagesLocal.add(0, newMessage);
                        })
                        .compose(RxUtils.applyLogErrorForSingle())
                        .onErrorResumeNext(e -> {
                            // Mapping is checked in a fixed order: premium, trustee/recipient
                            // overlap, payload too large, out of storage. The first match is
                            // replaced by a fresh exception of that type; anything else stays as
                            // ExceptionFactory produced it.
                            Throwable throwable = ExceptionFactory.create(e);
                            if (UserNotPremiumException.isUserNotPremium(throwable))
                                throwable = UserNotPremiumException.create();
                            else if (TrusteeRecipientIntersectException.isTrusteeRecipientIntersect(throwable))
                                throwable = TrusteeRecipientIntersectException.create();
                            else if (PayloadTooLargeException.isPayloadTooLarge(throwable))
                                throwable = PayloadTooLargeException.create();
                            else if (OutOfStorageException.isOutOfStorage(throwable))
                                throwable = OutOfStorageException.create();
                            return Single.error(throwable);
                        })
                )
                .compose(RxUtils.applySchedulersForSingle());
    }

    public Completable markReceivedMessageAsRead(Message message) {
        long messageId = message._id();
        // The JSON is built by concatenation, e.g. id 42 gives {"ids":[42]}.
        String jsonStr = "{\"ids\":[" + messageId + "]}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        return ConnectivityUtils.checkNetwork().andThen(rallalorRestApi.markReceivedMessagesAsRead(body)
                .doOnComplete(() -> {
                    if (mReceivedMessagesLocal != null) {
                        for (ListIterator<Message> it = mReceivedMessagesLocal.listIterator(); it.hasNext(); ) {
                            Message m = it.next();
                            if (m._id() == messageId) {
                                // Messages are replaced with a rebuilt copy marked read, not
                                // changed in place. Only the first matching received entry is
                                // updated.
                                it.set(m.toBuilder().isRead(true).build());
                                break;
                            }
                        }
                    }
                })
                .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    public Completable markReceivedMessagesAsRead(Set<Long> messageIds) {
        JsonObject jsonObject = new JsonObject();
        // A null or empty set sends just {} with no ids key. In that case the cache loop below
        // marks nothing.
        if (messageIds != null && !messageIds.isEmpty()) {
            JsonArray jsonArray = new JsonArray();
            for (Long messageId : messageIds)
                jsonArray.add(messageId);
            jsonObject.add("ids", jsonArray);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return ConnectivityUtils.checkNetwork().andThen(rallalorRestApi.markReceivedMessagesAsRead(body)
                .doOnComplete(() -> {
                    if (mReceivedMessagesLocal != null && messageIds != null) {
                        for (ListIterator<Message> it = mReceivedMessagesLocal.listIterator(); it.hasNext(); ) {
                            Message m = it.next();
                            // Every cached received message whose id is in the set is replaced,
                            // not only the first match.
                            if (messageIds.contains(m._id()))
                                it.set(m.toBuilder().isRead(true).build());
                        }
                    }
                })
                .compose(RxUtils.applyLogErrorAndHandleForCompletable()))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    /**
     * These return the cached references directly, null until fetched, with no network access.
     */
    public TrustedMessages getLocalTrustedMessages() {
        return mTrustedMessagesLocal;
    }

    public List<Message> getLocalSavedMessages() {
        return mSavedMessagesLocal;
    }

    public List<Message> getLocalSentMessages() {
        return mSentMessagesLocal;
    }

    public List<Message> getLocalReceivedMessages() {
        return mReceivedMessagesLocal;
    }

    /**
     * Afterwards the getLocal methods return null until the next successful fetch, and mutating
     * calls leave the caches alone.
     */
    public void clearLocalData() {
        mTrustedMessagesLocal = null;
        mSavedMessagesLocal = mSentMessagesLocal = mReceivedMessagesLocal = null;
    }
}
