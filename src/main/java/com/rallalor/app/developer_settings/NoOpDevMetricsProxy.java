/*
 * Implements apply with an empty body, so calling it does nothing.
 */
package com.rallalor.app.developer_settings;

public class NoOpDevMetricsProxy implements DevMetricsProxy {
    @Override
    public void apply() {
    }
}
