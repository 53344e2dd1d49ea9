/*
 * Wraps another throwable, kept as given and returned by getThrowable; it extends Throwable
 * directly, so it has no dialog strings.
 */
package com.rallalor.app.network.exceptions;

public class ToastException extends Throwable {

    private static final long serialVersionUID = -3996513886246580220L;

    public static ToastException create(Throwable pThrowable) {
        return new ToastException(pThrowable);
    }

    private final Throwable throwable;

    private ToastException(Throwable pThrowable) {
        throwable = pThrowable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
