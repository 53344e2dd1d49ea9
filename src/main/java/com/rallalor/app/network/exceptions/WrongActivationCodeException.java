/*
 * Recognises status 400 on a mapped response and supplies the invalid-activation-code dialog
 * strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class WrongActivationCodeException extends AbsException {

    private static final int HTTP_STATUS_CODE = 400;

    private static final long serialVersionUID = 2288643334900263046L;

    /**
     * Shares 400 with EmailInUseException, AlreadyActivatedPhone and others in this package, so a
     * true result does not by itself identify this case; null gives false.
     */
    public static boolean isWrongActivationCode(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static WrongActivationCodeException create() {
        return new WrongActivationCodeException();
    }

    private WrongActivationCodeException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_invalid_activation_code;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
