/*
 * Error that ExceptionFactory.create passes through unchanged, shown under the no-internet title
 * with the request-failure message.
 */
package com.rallalor.app.network.exceptions;

import com.rallalor.app.R;

public class NoConnectivityException extends AbsException {

    private static final long serialVersionUID = -5651190331578947995L;

    /**
     * Returns a new stateless instance.
     */
    public static NoConnectivityException create() {
        return new NoConnectivityException();
    }

    @Override
    public int getMessageResId() {
        return R.string.dialog_content_request_failure;
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_title_no_internet;
    }
}
