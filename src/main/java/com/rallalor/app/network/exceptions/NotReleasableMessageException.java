/*
 * Recognises status 417 on a mapped response and presents it with the not-deliverable message
 * under the generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class NotReleasableMessageException extends AbsException {

    private static final int HTTP_CODE = 417;

    private static final long serialVersionUID = -424239895964961843L;

    /**
     * Needs an UnexpectedResponseException, as produced by ExceptionFactory.create; an
     * HttpException with code 417 itself, or null, gives false.
     */
    public static boolean isNotReleasableMessage(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_CODE;
    }

    public static NotReleasableMessageException create() {
        return new NotReleasableMessageException();
    }

    private NotReleasableMessageException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_not_deliverable_message;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
