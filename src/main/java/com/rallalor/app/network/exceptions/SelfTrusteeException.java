/*
 * Recognises status 409 on a mapped response and supplies the self-trustee dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class SelfTrusteeException extends AbsException {

    private static final int HTTP_CODE = 409;

    private static final long serialVersionUID = -5157541954213162082L;

    /**
     * Identical in logic to isSelfRecipient and isPhoneInUse; it returns false for null and for an
     * HttpException not yet mapped by ExceptionFactory.create.
     */
    public static boolean isSelfTrustee(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE;
    }

    public static SelfTrusteeException create() {
        return new SelfTrusteeException();
    }

    private SelfTrusteeException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_self_trustee;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
