/*
 * Implements init and watch as empty bodies; watch ignores its argument.
 */
package com.rallalor.app.developer_settings;

public class NoOpLeakCanaryProxy implements LeakCanaryProxy {
    @Override
    public void init() {
    }

    @Override
    public void watch(Object ref) {
    }
}
