/*
 * Declares one argumentless apply operation that implementations carry out.
 */
package com.rallalor.app.developer_settings;

public interface DevMetricsProxy {
    void apply();
}
