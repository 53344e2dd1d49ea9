/*
 * Error produced by ExceptionFactory.create for any IOException that is not a
 * SocketTimeoutException, shown with the generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class NetworkUnknownException extends AbsException {

    private static final long serialVersionUID = 8944756535077179957L;

    /**
     * Each call returns a new instance with no state.
     */
    public static NetworkUnknownException create() {
        return new NetworkUnknownException();
    }

    private NetworkUnknownException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_network_unknown_error;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
