/*
 * Manages recipients through RallalorRestApi and caches the grouped Recipients object from the
 * last successful getAllWithGroups. Each write waits on ConnectivityUtils.checkNetwork(), calls
 * the API, patches the cached group picked by relation on success, and logs and maps errors to
 * recipient-specific exceptions before the shared schedulers apply. The cache is null until a
 * fetch succeeds or after clearLocalData, and each success handler skips its edit while it is
 * null. getAll is not supported and always fails.
 */
package com.rallalor.app.models;

import com.google.gson.JsonObject;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.network.exceptions.ExceptionFactory;
import com.rallalor.app.network.exceptions.RecipientAlreadyExistException;
import com.rallalor.app.network.exceptions.RecipientHasMessagesException;
import com.rallalor.app.network.exceptions.SelfRecipientException;
import com.rallalor.app.utils.ConnectivityUtils;
import com.rallalor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecipientsRepository implements Repository<Recipient> {

    private final RallalorRestApi rallalorRestApi;
    /**
     * Grouped cache from the last successful getAllWithGroups; add, delete and update edit its
     * lists in place, while clearLocalData, or an update that changes relation, sets it back to
     * null.
     */
    private Recipients mRecipientsLocal;

    public RecipientsRepository(RallalorRestApi rallalorRestApi) {
            this.rallalorRestApi = rallalorRestApi;
    }

    @Override
    public Single<Recipient> add(Recipient recipient) {

        JsonObject recipientJson = new JsonObject();

        recipientJson.addProperty("fullname", recipient.name());
        // relation must be non-null, since its toString() becomes the relation value sent to the
        // server.
        recipientJson.addProperty("relation", recipient.relation().toString());
        recipientJson.addProperty("phone", recipient.phone());
        // Unlike update, add sends email and never sends the hidden flag.
        recipientJson.addProperty("email", recipient.email());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), recipientJson.toString());

        // The API call is subscribed only after checkNetwork completes; if that check fails, the
        // request is never sent and the check's error goes to the subscriber.
        return ConnectivityUtils.checkNetwork()
                .andThen(
                        rallalorRestApi.addRecipient(body)
                                .doOnSuccess( savedRecipient -> {
                                    // Group is chosen by the argument's relation; a null result
                                    // means nothing is cached, and the saved record is then not
                                    // stored locally.
                                    List<Recipient> recipients = getGroupList(recipient.relation());
                                    if (recipients != null) {
                                        recipients.add(savedRecipient);
                                        // Keeps the cached group ordered by name ignoring case,
                                        // for example adding "bob" to [Alice, Carol] gives [Alice,
                                        // bob, Carol].
                                        Collections.sort(recipients, (r1, r2) ->
                                                r1.name().compareToIgnoreCase(r2.name()));
                                    }
                                })
                                .compose(RxUtils.applyLogErrorForSingle())
                                .onErrorResumeNext(error -> {
                                    // Errors are first converted by ExceptionFactory; the email
                                    // duplicate check runs before the phone one, so an error
                                    // matching both becomes
                                    // RecipientAlreadyExistException.create(true), and errors
                                    // matching none keep the converted form.
                                    error = ExceptionFactory.create(error);
                                    if (RecipientAlreadyExistException.isRecipientAlreadyExistEmail(error)) {
                                        error = RecipientAlreadyExistException.create(true);
                                    } else if (RecipientAlreadyExistException.isRecipientAlreadyExistPhone(error)) {
                                        error = RecipientAlreadyExistException.create(false);
                                    } else if (SelfRecipientException.isSelfRecipient(error)) {
                                        error = SelfRecipientException.create();
                                    }
                                    return Single.error(error);
                                }))
                .compose(RxUtils.applySchedulersForSingle());
    }

    @Override
    public Completable delete(Recipient recipient) {

        long recipientId = recipient._id();

        return ConnectivityUtils.checkNetwork()
                .andThen(
                        rallalorRestApi.deleteRecipient(recipientId)
                                .doOnComplete(() -> {
                                    List<Recipient> recipients = getGroupList(recipient.relation());
                                    if (recipients == null) return;
                                    // Removes only the first entry whose id matches, then stops;
                                    // removal goes through the iterator so the list is not
                                    // modified behind the loop.
                                    ListIterator<Recipient> iter = recipients.listIterator();
                                    while (iter.hasNext()) {
                                        if (iter.next()._id() == recipientId) {
                                            iter.remove();
                                            break;
                                        }
                                    }
                                })
                                .compose(RxUtils.applyLogErrorForCompletable())
                                .onErrorResumeNext(error -> {
                                    error = ExceptionFactory.create(error);
                                    // Only the has-messages case gets its own type; any other
                                    // error keeps the form ExceptionFactory gave it.
                                    if (RecipientHasMessagesException.isRecipientHasMessages(error)) {
                                        error = RecipientHasMessagesException.create();
                                    }
                                    return Completable.error(error);
                                }))
                .compose(RxUtils.applySchedulersForCompletable());
    }

    @Override
    public Single<Recipient> update(long recipientId, Recipient recipient) {

        // The recipientId argument is overwritten with the recipient's own _id, so the value
        // passed in does not affect the request or the cache.
        recipientId = recipient._id();

        JsonObject recipientJson = new JsonObject();

        recipientJson.addProperty("fullname", recipient.name());
        recipientJson.addProperty("relation", recipient.relation().toString());
        recipientJson.addProperty("phone", recipient.phone());
        recipientJson.addProperty("hidden", recipient.isHidden());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), recipientJson.toString());

        // Effectively final copy so the lambdas below can capture it; the reassigned parameter
        // cannot be captured.
        long finalRecipientId = recipientId;
        return ConnectivityUtils.checkNetwork()
                .andThen(
                        rallalorRestApi.updateRecipient(finalRecipientId, body)
                                .doOnComplete(() -> {
                                            // Looked up across all groups because the argument's
                                            // relation may already differ from the cached one.
                                            Recipient recipientDb = findById(finalRecipientId);
                                            if (recipientDb == null) return;

                                            // A changed relation would leave the entry in the
                                            // wrong group, so the whole cache is dropped and
                                            // getLocalRecipients returns null until the next
                                            // getAllWithGroups.
                                            if (recipientDb.relation() != recipient.relation()) {
                                                clearLocalData();
                                            } else {
                                                List<Recipient> recipients = getGroupList(recipientDb.relation());
                                                if (recipients == null) return;
                                                ListIterator<Recipient> iter = recipients.listIterator();
                                                while (iter.hasNext()) {
                                                    Recipient r = iter.next();
                                                    if (r._id() == finalRecipientId) {
                                                        // Replaces the cached entry with a copy that takes
                                                        // name, phone and hidden flag from the argument and
                                                        // keeps its other fields.
                                                        iter.set(r.toBuilder()
                                                                .name(recipient.name())
                                                                .phone(recipient.phone())
                                                                .isHidden(recipient.isHidden())
                                                                .build());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                )
                                .compose(RxUtils.applyLogErrorForCompletable())
                                .onErrorResumeNext(error -> {
                                    error = ExceptionFactory.create(error);
                                    if (RecipientAlreadyExistException.isRecipientAlreadyExistEmail(error)) {
                                        error = RecipientAlreadyExistException.create(true);
                                    } else if (RecipientAlreadyExistException.isRecipientAlreadyExistPhone(error)) {
                                        error = RecipientAlreadyExistException.create(false);
                                    } else if (SelfRecipientException.isSelfRecipient(error)) {
                                        error = SelfRecipientException.create();
                                    }
                                    return Completable.error(error);
                                })
                                .toSingle(() -> recipient))
                .compose(RxUtils.applySchedulersForSingle());
    }

    @Override
    public Single<List<Recipient>> getAll() {
        // Grouped data is served by getAllWithGroups instead; this always emits a
        // RuntimeException.
        return Single.error(new RuntimeException("should not call this"));
    }

    /**
     * Get Recipients structure as received from REST API.
     * Get recipients from REST successfully, store it locally
     * @return recipients grouped by relation
     */
    public Single<Recipients> getAllWithGroups() {
        // The cache is replaced only on success; on failure the error goes through RxUtils'
        // log-and-handle transformer and the previous cache is kept.
        return ConnectivityUtils.checkNetwork()
                .andThen(
                    rallalorRestApi.getRecipients()
                    .doOnSuccess(recipients -> mRecipientsLocal = recipients)
                    .compose(RxUtils.applyLogErrorAndHandleForSingle()))
                .compose(RxUtils.applySchedulersForSingle());
    }

    /**
     * Null before the first successful getAllWithGroups, after clearLocalData, or after an update
     * that changed a relation.
     */
    public Recipients getLocalRecipients() {
        return mRecipientsLocal;
    }

    public void clearLocalData() {
        mRecipientsLocal = null;
    }

    /**
     * Scans the six cached groups in a fixed order and returns the first entry with the id, or
     * null when nothing is cached or no id matches.
     */
    private Recipient findById(long recipientId) {
        if (mRecipientsLocal == null) return null;

        List<Recipient>[] recipientsLists = new List[]{
                mRecipientsLocal.spouseGroup(),
                mRecipientsLocal.friendsGroup(),
                mRecipientsLocal.parentsGroup(),
                mRecipientsLocal.siblingGroup(),
                mRecipientsLocal.childrenGroup(),
                mRecipientsLocal.otherGroup()
        };

        for (List<Recipient> recipients : recipientsLists) {
            for (Recipient r : recipients) {
                if (r._id() == recipientId) return r;
            }
        }

        return null;
    }

    /**
     * Maps a relation to its cached list; returns null when nothing is cached or the relation is
     * not one of the six listed cases.
     */
    private List<Recipient> getGroupList(GroupNew.eGroups group) {
        if (mRecipientsLocal == null) return null;

        switch (group) {
            case GROUP_SPOUSE: return mRecipientsLocal.spouseGroup();
            case GROUP_FRIENDS: return mRecipientsLocal.friendsGroup();
            case GROUP_PARENTS: return mRecipientsLocal.parentsGroup();
            case GROUP_SIBLING: return mRecipientsLocal.siblingGroup();
            case GROUP_CHILDREN: return mRecipientsLocal.childrenGroup();
            case GROUP_OTHER: return mRecipientsLocal.otherGroup();
        }

        return null;
    }
}
