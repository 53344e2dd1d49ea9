/*
 * Recognises status 409 on a mapped response and presents the self-recipient message under the
 * generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class SelfRecipientException extends AbsException {

    private static final int HTTP_CODE = 409;

    private static final long serialVersionUID = -6765729443497642737L;

    /**
     * The same 409 test appears in PhoneInUseException, SelfTrusteeException and
     * TrusteeRecipientIntersectException; null or other types return false.
     */
    public static boolean isSelfRecipient(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE;
    }

    /**
     * Each call makes a new instance.
     */
    public static SelfRecipientException create() {
        return new SelfRecipientException();
    }

    private SelfRecipientException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_self_recipient;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
