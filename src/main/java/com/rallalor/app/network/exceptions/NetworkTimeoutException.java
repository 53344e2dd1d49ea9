/*
 * Error produced by ExceptionFactory.create for a SocketTimeoutException, carrying the
 * request-timeout message and the generic failure title.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class NetworkTimeoutException extends AbsException {

    private static final long serialVersionUID = 8579401054155606182L;

    /**
     * The private constructor makes this the only way to obtain one from outside the class.
     */
    public static NetworkTimeoutException create() {
        return new NetworkTimeoutException();
    }

    private NetworkTimeoutException() {
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_request_timeout;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_failed;
    }
}
