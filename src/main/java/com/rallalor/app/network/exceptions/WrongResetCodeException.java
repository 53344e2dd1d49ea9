/*
 * Recognises status 422 on a mapped response and supplies the wrong-reset-code dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class WrongResetCodeException extends AbsException {

    private static final int HTTP_STATUS_CODE = 422;

    private static final long serialVersionUID = 7978981370544123950L;

    /**
     * 422 also satisfies isPhoneValidationFailed and isPayloadTooLarge; any throwable that is not
     * an UnexpectedResponseException, including null, gives false.
     */
    public static boolean isWrongResetCode(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    /**
     * Returns a new stateless instance.
     */
    public static WrongResetCodeException create() {
        return new WrongResetCodeException();
    }

    private WrongResetCodeException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_wrong_reset_code;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
