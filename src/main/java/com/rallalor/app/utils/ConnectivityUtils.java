package com.rallalor.app.utils;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.network.exceptions.NoConnectivityException;

import io.reactivex.Completable;

public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /**
     * Completes when the device is online and fails with NoConnectivityException otherwise. The
     * check runs on each subscription, so a retry checks again.
     */
    public static Completable checkNetwork() {
        return Completable.defer(() -> AndroidUtilities.isNetworkOnline()
                ? Completable.complete()
                : Completable.error(NoConnectivityException.create()));
    }
}
