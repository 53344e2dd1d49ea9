/*
 * Error for status 401: ExceptionFactory.create uses the predicate on each freshly mapped response
 * and swaps a match for an instance of this class.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class UnauthorizedUserException extends AbsException {

    private static final int HTTP_STATUS_CODE = 401;

    private static final long serialVersionUID = 7850131149097678350L;

    /**
     * True only for an UnexpectedResponseException with code 401; null or other types give false.
     */
    public static boolean isUnauthorizedUser(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static UnauthorizedUserException create() {
        return new UnauthorizedUserException();
    }

    private UnauthorizedUserException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_unknown_user;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
