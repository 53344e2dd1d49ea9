/*
 * Marks the email-in-use outcome: a predicate tests a mapped response for status 400, and the
 * instance supplies the dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class EmailInUseException extends AbsException {

    private static final int HTTP_STATUS_CODE = 400;

    private static final long serialVersionUID = 3038092281109110629L;

    /**
     * Only an UnexpectedResponseException can match, so a raw HttpException returns false until
     * ExceptionFactory.create has mapped it; null also yields false.
     */
    public static boolean isEmailInUse(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static EmailInUseException create() {
        return new EmailInUseException();
    }

    private EmailInUseException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_email_in_use;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
