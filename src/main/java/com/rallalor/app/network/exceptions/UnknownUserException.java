/*
 * Recognises status 404 on a mapped response and supplies the user-not-exist dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class UnknownUserException extends AbsException {

    private static final int HTTP_STATUS_CODE = 404;

    private static final long serialVersionUID = 8249156619131054505L;

    /**
     * ExceptionFactory.create turns an HttpException with code 404 into an
     * UnexpectedResponseException(404), which this then matches; null or other types give false.
     */
    public static boolean isUnknownUser(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    /**
     * Returns a new stateless instance.
     */
    public static UnknownUserException create() {
        return new UnknownUserException();
    }

    private UnknownUserException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_user_not_exist;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
