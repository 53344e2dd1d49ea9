/*
 * Treats either of two statuses, 413 or 422, on a mapped response as an oversized payload, and
 * supplies the matching dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class PayloadTooLargeException extends AbsException {

    private static final int HTTP_CODE_UNPROCESSABLE = 422;

    private static final int HTTP_CODE_LARGE = 413;

    /**
     * Public constant 512 * 1024 * 1024 = 536,870,912, computed with long operands.
     */
    public static final long SIZE_LIMIT = 512L * 1024L * 1024L;

    private static final long serialVersionUID = -9018111556525377714L;

    public static boolean isPayloadTooLarge(Throwable pThrowable) {
        if (pThrowable instanceof UnexpectedResponseException) {
            // 422 is also the code tested by PhoneValidationFailed and WrongResetCodeException, so
            // a 422 response satisfies all three predicates.
            int code = ((UnexpectedResponseException) pThrowable).code();
            return code == HTTP_CODE_LARGE || code == HTTP_CODE_UNPROCESSABLE;
        } else {
            return false;
        }
    }

    public static PayloadTooLargeException create() {
        return new PayloadTooLargeException();
    }

    private PayloadTooLargeException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_payload_too_large;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
