/*
 * Stores the HTTP status of a response outside 200–299; the is... predicates throughout this
 * package read it via code().
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

import retrofit2.HttpException;

public class UnexpectedResponseException extends AbsException {

    private static final long serialVersionUID = 532478678514672249L;

    /**
     * Example: code 204 gives false, while 199 and 300 give true; any throwable that is not an
     * HttpException, including null, gives false.
     */
    public static boolean isUnexpected(Throwable pThrowable) {
        if (pThrowable instanceof HttpException) {
            int code = ((HttpException) pThrowable).code();
            return code < 200 || code >= 300;
        } else {
            return false;
        }
    }

    public static UnexpectedResponseException create(HttpException pException) {
        return new UnexpectedResponseException(pException);
    }

    /**
     * Builds one from a bare status with no range check, so a 2xx code can be stored.
     */
    public static UnexpectedResponseException create(int pHttpStatusCode) {
        return new UnexpectedResponseException(pHttpStatusCode);
    }

    private final int httpStatusCode;

    private UnexpectedResponseException(HttpException pException) {
        httpStatusCode = pException.code();
    }

    private UnexpectedResponseException(int pHttpStatusCode) {
        httpStatusCode = pHttpStatusCode;
    }

    /**
     * Every status predicate in this package compares against this value after an instanceof
     * check.
     */
    public int code() {
        return httpStatusCode;
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_unexpected_response;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
