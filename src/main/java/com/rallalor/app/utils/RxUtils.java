package com.rallalor.app.utils;

import com.rallalor.app.network.exceptions.AbsException;
import com.rallalor.app.network.exceptions.ExceptionFactory;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Transformers shared by the models: schedulers, error logging, and mapping errors into
 * network.exceptions.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Subscribes on the io scheduler and delivers results on the main thread.
     */
    public static <T> SingleTransformer<T, T> applySchedulersForSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer applySchedulersForCompletable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs the error and passes it on unchanged, for callers that map it themselves.
     */
    public static <T> SingleTransformer<T, T> applyLogErrorForSingle() {
        return upstream -> upstream.doOnError(throwable -> Timber.e(throwable));
    }

    public static CompletableTransformer applyLogErrorForCompletable() {
        return upstream -> upstream.doOnError(throwable -> Timber.e(throwable));
    }

    public static <T> SingleTransformer<T, T> applyLogErrorAndHandleForSingle() {
        return applyLogErrorAndHandleForSingle(null);
    }

    /**
     * Logs the error, with the message when given, and maps it through ExceptionFactory.
     */
    public static <T> SingleTransformer<T, T> applyLogErrorAndHandleForSingle(String message) {
        return upstream -> upstream.onErrorResumeNext(throwable -> Single.error(logAndMap(throwable, message)));
    }

    public static CompletableTransformer applyLogErrorAndHandleForCompletable() {
        return applyLogErrorAndHandleForCompletable(null);
    }

    public static CompletableTransformer applyLogErrorAndHandleForCompletable(String message) {
        return upstream -> upstream.onErrorResumeNext(throwable -> Completable.error(logAndMap(throwable, message)));
    }

    /**
     * An error that is already one of ours stays as it is: mapping it again would turn, say, an
     * UnauthorizedUserException into an UnknownException and lose the forced sign-out.
     */
    private static Throwable logAndMap(Throwable throwable, String message) {
        if (message != null) {
            Timber.e(throwable, message);
        } else {
            Timber.e(throwable);
        }
        return throwable instanceof AbsException ? throwable : ExceptionFactory.create(throwable);
    }
}
