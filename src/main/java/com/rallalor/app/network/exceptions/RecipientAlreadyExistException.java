/*
 * Covers a duplicate-recipient outcome with two predicates, 400 for email and 418 for phone, and
 * one instance type whose isEmail flag picks the message resource.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class RecipientAlreadyExistException extends AbsException {

    private static final int HTTP_CODE_EMAIL = 400;
    private static final int HTTP_CODE_PHONE = 418;

    private static final long serialVersionUID = -7247036345542823183L;

    /**
     * Matches 400 on an UnexpectedResponseException only; several other predicates here test 400
     * as well.
     */
    public static boolean isRecipientAlreadyExistEmail(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE_EMAIL;
    }

    public static boolean isRecipientAlreadyExistPhone(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE_PHONE;
    }

    /**
     * The flag chosen here fixes the message for the instance's lifetime: true gives the email
     * wording, false the phone wording.
     */
    public static RecipientAlreadyExistException create(boolean isEmail) {
        return new RecipientAlreadyExistException(isEmail);
    }

    private final boolean isEmail;

    private RecipientAlreadyExistException(boolean isEmail) {
        this.isEmail = isEmail;
    }

    @Override
    public int getMessageResId() {
        return isEmail ? R.string.dialog_content_recipient_already_exist_email :
                R.string.dialog_content_recipient_already_exist_phone;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
