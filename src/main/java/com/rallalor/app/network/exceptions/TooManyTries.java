/*
 * Recognises status 429 on a mapped response and supplies its own too-many-tries title and message
 * rather than the generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class TooManyTries extends AbsException {

    private static final int HTTP_STATUS_CODE = 429;

    /**
     * Any type other than UnexpectedResponseException, including null, gives false.
     */
    public static boolean isTooManyTries(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static TooManyTries create() {
        return new TooManyTries();
    }

    private TooManyTries() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_too_many_tries;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_too_many_tries;
    }
}
