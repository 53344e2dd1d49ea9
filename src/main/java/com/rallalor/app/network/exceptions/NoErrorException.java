/*
 * Stateless marker throwable with no dialog strings, since it does not extend AbsException; create
 * is its only outside constructor.
 */
package com.rallalor.app.network.exceptions;

public class NoErrorException extends Throwable {

    private static final long serialVersionUID = -7980574481304444498L;

    public static NoErrorException create() {
        return new NoErrorException();
    }

    private NoErrorException() {
    }
}
