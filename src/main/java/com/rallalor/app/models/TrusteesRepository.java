/*
 * Manages trustees through RallalorRestApi and caches the flat list last returned by getAll. Each
 * call waits on ConnectivityUtils.checkNetwork() before reaching the API; on success add, delete
 * and update edit the cached list in place, and failures are logged and converted by
 * ExceptionFactory into trustee-specific exceptions before the shared schedulers apply. The cache
 * is null until getAll succeeds or after clearLocalData, and while it is null the success handlers
 * leave it untouched.
 */
package com.rallalor.app.models;

import com.google.gson.JsonObject;
import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.network.exceptions.ExceptionFactory;
import com.rallalor.app.network.exceptions.SelfTrusteeException;
import com.rallalor.app.network.exceptions.TrusteeAlreadyExistException;
import com.rallalor.app.network.exceptions.TrusteeHasMessagesException;
import com.rallalor.app.network.exceptions.TrusteeLastInListException;
import com.rallalor.app.utils.ConnectivityUtils;
import com.rallalor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrusteesRepository implements Repository<Trustee> {

  private final RallalorRestApi rallalorRestApi;
  /**
   * List from the last successful getAll, edited in place by the write methods; null means nothing
   * is cached.
   */
  private List<Trustee> mTrusteesLocal;

  public TrusteesRepository(RallalorRestApi rallalorRestApi) {
    this.rallalorRestApi = rallalorRestApi;
  }

  @Override
  public Single<Trustee> add(Trustee trustee) {

    JsonObject trusteeJson = new JsonObject();
    trusteeJson.addProperty("fullname", trustee.name());
    // The server field is named phone while the entity accessor is phoneNum.
    trusteeJson.addProperty("phone", trustee.phoneNum());
    trusteeJson.addProperty("email", trustee.email());

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), trusteeJson.toString());

    return ConnectivityUtils.checkNetwork()
        .andThen(
            rallalorRestApi.addTrustee(body)
                .doOnSuccess( savedTrustee -> {
                  if (mTrusteesLocal != null) {
                    // The new trustee is appended, then the list is re-sorted by name ignoring
                    // case, so adding "dan" to [Amy, Ed] gives [Amy, dan, Ed].
                    mTrusteesLocal.add(savedTrustee);
                    Collections.sort(mTrusteesLocal, (r1, r2) ->
                        r1.name().compareToIgnoreCase(r2.name()));
                  }
                })
                .compose(RxUtils.applyLogErrorForSingle())
                .onErrorResumeNext(error -> {
                  // Email duplicate is checked before phone duplicate, so an error matching both
                  // becomes TrusteeAlreadyExistException.create(true); unmatched errors keep the
                  // ExceptionFactory form.
                  error = ExceptionFactory.create(error);
                  if (TrusteeAlreadyExistException.isTrusteeAlreadyExistEmail(error)) {
                    error = TrusteeAlreadyExistException.create(true);
                  } else if (TrusteeAlreadyExistException.isTrusteeAlreadyExistPhone(error)) {
                    error = TrusteeAlreadyExistException.create(false);
                  } else if (SelfTrusteeException.isSelfTrustee(error)) {
                    error = SelfTrusteeException.create();
                  }
                  return Single.error(error);
                }))
        .compose(RxUtils.applySchedulersForSingle());
  }

  @Override
  public Completable delete(Trustee trustee) {

    long trusteeId = trustee._id();

    return ConnectivityUtils.checkNetwork()
        .andThen(
            rallalorRestApi.deleteTrustee(trusteeId)
                .doOnComplete(() -> {
                  if (mTrusteesLocal == null) return;

                  // Removes only the first trustee with the id, through the iterator so the loop
                  // stays valid after removal.
                  ListIterator<Trustee> iter = mTrusteesLocal.listIterator();
                  while (iter.hasNext()) {
                    if (iter.next()._id() == trusteeId) {
                      iter.remove();
                      break;
                    }
                  }
                })
                .compose(RxUtils.applyLogErrorForCompletable())
                .onErrorResumeNext(error -> {
                  error = ExceptionFactory.create(error);
                  // The has-messages check wins over the last-in-list check when an error matches
                  // both.
                  if (TrusteeHasMessagesException.isTrusteeHasMessages(error)) {
                    error = TrusteeHasMessagesException.create();
                  } else if (TrusteeLastInListException.isTrusteeLastInListException(error)) {
                    error = TrusteeLastInListException.create();
                  }
                  return Completable.error(error);
                }))
        .compose(RxUtils.applySchedulersForCompletable());
  }

  @Override
  public Single<Trustee> update(long trusteeId, Trustee trustee) {

    // The trusteeId argument is replaced by the trustee's own _id, so the passed value has no
    // effect.
    trusteeId = trustee._id();

    JsonObject trusteeJson = new JsonObject();

    // Only name and phone are sent on update; email goes out only in add.
    trusteeJson.addProperty("fullname", trustee.name());
    trusteeJson.addProperty("phone", trustee.phoneNum());

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), trusteeJson.toString());

    // Effectively final copy for capture by the lambdas below.
    long finalTrusteeId = trusteeId;
    return ConnectivityUtils.checkNetwork()
        .andThen(
            rallalorRestApi.updateTrustee(finalTrusteeId, body)
                .doOnComplete(() -> {
                      if (mTrusteesLocal == null) return;

                      ListIterator<Trustee> iter = mTrusteesLocal.listIterator();
                      while (iter.hasNext()) {
                        Trustee t = iter.next();
                        if (t._id() == finalTrusteeId) {
                          // The cached entry is rebuilt with the argument's name and phoneNum; its
                          // other fields are kept.
                          iter.set(t.toBuilder()
                              .name(trustee.name())
                              .phoneNum(trustee.phoneNum())
                              .build());
                          break;
                        }
                      }
                    }
                )
                .compose(RxUtils.applyLogErrorForCompletable())
                .onErrorResumeNext(error -> {
                  error = ExceptionFactory.create(error);
                  if (TrusteeAlreadyExistException.isTrusteeAlreadyExistEmail(error)) {
                    error = TrusteeAlreadyExistException.create(true);
                  } else if (TrusteeAlreadyExistException.isTrusteeAlreadyExistPhone(error)) {
                    error = TrusteeAlreadyExistException.create(false);
                  } else if (SelfTrusteeException.isSelfTrustee(error)) {
                    error = SelfTrusteeException.create();
                  }
                  return Completable.error(error);
                })
                .toSingle(() -> trustee))
        .compose(RxUtils.applySchedulersForSingle());
  }

  @Override
  public Single<List<Trustee>> getAll() {
    // The cache is replaced only when the fetch succeeds; failures go through RxUtils'
    // log-and-handle transformer and leave the old list in place.
    return ConnectivityUtils.checkNetwork()
            .andThen(
                    rallalorRestApi.getTrustees()
                            .doOnSuccess(trustees -> mTrusteesLocal = trustees)
                            .compose(RxUtils.applyLogErrorAndHandleForSingle()))
            .compose(RxUtils.applySchedulersForSingle());
  }

  /**
   * Null before the first successful getAll or after clearLocalData.
   */
  public List<Trustee> getLocalTrustees() {
    return mTrusteesLocal;
  }

  public void clearLocalData() {
    mTrusteesLocal = null;
  }

}
