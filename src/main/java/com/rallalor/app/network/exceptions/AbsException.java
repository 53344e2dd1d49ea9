/*
 * Base type for errors that supply string resource IDs for a dialog's title and message.
 */
package com.rallalor.app.network.exceptions;

public abstract class AbsException extends Throwable {

    private static final long serialVersionUID = -1153861599057471008L;

    public abstract int getMessageResId();

    public abstract int getTitleResId();
}
