/*
 * Recognises status 451 on a mapped response and supplies the last-trustee dialog strings; no
 * other predicate in this package tests 451.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class TrusteeLastInListException extends AbsException {

    private static final int HTTP_STATUS_CODE = 451;

    /**
     * The cast is reached only after instanceof succeeds, so null or another type returns false
     * rather than throwing.
     */
    public static boolean isTrusteeLastInListException(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static TrusteeLastInListException create() {
        return new TrusteeLastInListException();
    }

    private TrusteeLastInListException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_trustee_last_in_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
