/*
 * Recognises status 403 on a mapped response and supplies the not-subscribed message under the
 * generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class UserNotPremiumException extends AbsException {

    /**
     * This constant is public, unlike every other status constant in this package, and is the same
     * 403 that NotActivatedAccount tests.
     */
    public static final int HTTP_STATUS_CODE = 403;

    private static final long serialVersionUID = -8661070029096236707L;

    /**
     * Null or any type other than UnexpectedResponseException returns false.
     */
    public static boolean isUserNotPremium(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static UserNotPremiumException create() {
        return new UserNotPremiumException();
    }

    private UserNotPremiumException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_not_subscribed;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
