/*
 * Analytics interface covering initialization, events with Bundle parameters, and error reports.
 */
package com.rallalor.app.models;

import android.os.Bundle;

public interface AnalyticsModel {
    void init();

    void sendEvent(String event, Bundle params);

    void sendError(String description, Throwable error);
}
