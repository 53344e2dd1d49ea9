/*
 * Declares an init step and a watch call that accepts any object.
 */
package com.rallalor.app.developer_settings;

public interface LeakCanaryProxy {
    void init();
    void watch(Object ref);
}
