/*
 * Maps any throwable from a network call onto this package's types, so callers can test it with
 * the is... predicates or show it through AbsException.
 */
package com.rallalor.app.network.exceptions;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ExceptionFactory {

    private ExceptionFactory() {
        // Throwing here keeps the class usable only through its static method.
        throw new RuntimeException("class shouldn't have instance");
    }

    public static Throwable create(Throwable throwable) {
        if (throwable instanceof HttpException) {

            HttpException httpException = (HttpException) throwable;
            // Example: HttpException 404 becomes UnexpectedResponseException(404), and 401 is
            // replaced by UnauthorizedUserException; a 2xx HttpException falls through unchanged.
            if (UnexpectedResponseException.isUnexpected(httpException)) {
                throwable = UnexpectedResponseException.create(httpException);

                if (UnauthorizedUserException.isUnauthorizedUser(throwable))
                    throwable = UnauthorizedUserException.create();
            }
        } else if (throwable instanceof UnexpectedResponseException) {
            // already mapped, returned unchanged
        } else if (throwable instanceof SocketTimeoutException) {
            // This test must stay ahead of the IOException test, since SocketTimeoutException is
            // an IOException.
            throwable = NetworkTimeoutException.create();
        } else if (throwable instanceof IOException) {
            throwable = NetworkUnknownException.create();
        } else if (throwable instanceof NoConnectivityException) {
            // already mapped, returned unchanged
        } else {
            // Also reached for null, as instanceof is false for null.
            throwable = UnknownException.create(throwable);
        }
        return throwable;
    }
}
