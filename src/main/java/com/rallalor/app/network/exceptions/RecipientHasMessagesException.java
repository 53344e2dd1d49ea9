/*
 * Recognises status 400 on a mapped response and supplies the recipient-has-messages dialog
 * strings.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class RecipientHasMessagesException extends AbsException {

    private static final int HTTP_STATUS_CODE = 400;

    private static final long serialVersionUID = -7153639160110303116L;

    /**
     * Shares 400 with, among others, EmailInUseException and RecipientAlreadyExistException's
     * email check, so the predicate alone does not identify the case.
     */
    public static boolean isRecipientHasMessages(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    /**
     * Returns a new stateless instance.
     */
    public static RecipientHasMessagesException create() {
        return new RecipientHasMessagesException();
    }

    private RecipientHasMessagesException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_recipient_has_messages;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
