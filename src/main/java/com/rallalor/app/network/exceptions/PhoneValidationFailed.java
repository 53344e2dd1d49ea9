/*
 * Recognises status 422 on a mapped response and supplies the invalid-SMS-code title and message.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class PhoneValidationFailed extends AbsException {

    private static final int HTTP_STATUS_CODE = 422;

    /**
     * Also true wherever isPayloadTooLarge or isWrongResetCode is, since both test 422 too; null
     * or other types give false.
     */
    public static boolean isPhoneValidationFailed(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static PhoneValidationFailed create() {
        return new PhoneValidationFailed();
    }

    private PhoneValidationFailed() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_sms_code_invalid;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_sms_code_invalid;
    }
}
