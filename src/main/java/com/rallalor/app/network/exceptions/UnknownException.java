/*
 * Fallback from ExceptionFactory.create for throwables no other branch recognises; it keeps the
 * original and shows the something-went-wrong message.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class UnknownException extends AbsException {

    private static final long serialVersionUID = 831312158380588479L;

    /**
     * The argument may be null, which happens when ExceptionFactory.create receives null.
     */
    public static Throwable create(Throwable pThrowable) {
        return new UnknownException(pThrowable);
    }

    private final Throwable mThrowable;

    private UnknownException(Throwable pThrowable) {
        mThrowable = pThrowable;
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_something_wrong;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
