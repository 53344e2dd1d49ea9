/*
 * Recognises status 424 on a mapped response and supplies the out-of-storage dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class OutOfStorageException extends AbsException {

    private static final int HTTP_STATUS_CODE = 424;

    /**
     * Compares against the code kept in UnexpectedResponseException; any other throwable type, or
     * null, returns false.
     */
    public static boolean isOutOfStorage(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    /**
     * Each call returns a new stateless instance.
     */
    public static OutOfStorageException create() {
        return new OutOfStorageException();
    }

    private OutOfStorageException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_out_of_storage;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
