/*
 * Recognises status 409 on a mapped response and supplies the phone-in-use dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class PhoneInUseException extends AbsException {

    private static final int HTTP_STATUS_CODE = 409;

    private static final long serialVersionUID = 3038092281109110629L;

    /**
     * 409 is shared with SelfRecipientException, SelfTrusteeException and
     * TrusteeRecipientIntersectException, so this predicate alone cannot tell them apart.
     */
    public static boolean isPhoneInUse(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static PhoneInUseException create() {
        return new PhoneInUseException();
    }

    private PhoneInUseException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_phone_in_use;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
