/*
 * Recognises a mapped response with status 400 and supplies fixed dialog strings for that case.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class AlreadyActivatedPhone extends AbsException {

    private static final int HTTP_STATUS_CODE = 400;

    /**
     * Returns false for null or for any type other than UnexpectedResponseException; the same 400
     * is also matched by other predicates here, such as isEmailInUse.
     */
    public static boolean isAlreadyActivatedPhone(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static AlreadyActivatedPhone create() {
        return new AlreadyActivatedPhone();
    }

    private AlreadyActivatedPhone() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_phone_already_activated;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_phone_already_activated;
    }
}
