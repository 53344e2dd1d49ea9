/*
 * Recognises status 400 on a mapped response and supplies the trustee-has-messages dialog strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class TrusteeHasMessagesException extends AbsException {

    private static final int HTTP_STATUS_CODE = 400;

    private static final long serialVersionUID = -7153639160110303116L;

    /**
     * Returns false for null and for any throwable that is not an UnexpectedResponseException; a
     * true result is shared with every other 400 predicate here.
     */
    public static boolean isTrusteeHasMessages(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static TrusteeHasMessagesException create() {
        return new TrusteeHasMessagesException();
    }

    private TrusteeHasMessagesException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_trustee_has_messages;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
