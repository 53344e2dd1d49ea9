/*
 * Mirrors the recipient duplicate check for trustees: 400 signals a duplicate email, 418 a
 * duplicate phone, and the isEmail flag chooses which message the dialog shows.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class TrusteeAlreadyExistException extends AbsException {

    private static final int HTTP_CODE_EMAIL = 400;
    private static final int HTTP_CODE_PHONE = 418;

    private static final long serialVersionUID = 8246356115657574143L;

    /**
     * Only mapped responses match; 400 is also tested by several other predicates in this package.
     */
    public static boolean isTrusteeAlreadyExistEmail(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE_EMAIL;
    }

    public static boolean isTrusteeAlreadyExistPhone(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE_PHONE;
    }

    /**
     * True selects the email message and false the phone message; the title is the generic failure
     * one either way.
     */
    public static TrusteeAlreadyExistException create(boolean isEmail) {
        return new TrusteeAlreadyExistException(isEmail);
    }

    private final boolean isEmail;

    private TrusteeAlreadyExistException(boolean isEmail) {
        this.isEmail = isEmail;
    }

    @Override
    public int getMessageResId() {
        return isEmail ? R.string.dialog_content_trustee_already_exist_email :
                R.string.dialog_content_trustee_already_exist_phone;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
