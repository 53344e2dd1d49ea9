/*
 * Recognises status 409 on a mapped response and presents the intersect message under the generic
 * failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class TrusteeRecipientIntersectException extends AbsException {

    private static final int HTTP_STATUS_CODE = 409;

    private static final long serialVersionUID = 348736264452315391L;

    /**
     * 409 is also matched by PhoneInUseException, SelfRecipientException and SelfTrusteeException,
     * so this predicate alone cannot single out this case.
     */
    public static boolean isTrusteeRecipientIntersect(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    /**
     * Returns a new stateless instance.
     */
    public static TrusteeRecipientIntersectException create() {
        return new TrusteeRecipientIntersectException();
    }

    private TrusteeRecipientIntersectException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_intersect;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
