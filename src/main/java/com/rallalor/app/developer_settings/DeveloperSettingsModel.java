/*
 * Declares one argumentless apply operation with no result for implementers.
 */
package com.rallalor.app.developer_settings;

public interface DeveloperSettingsModel {
    void apply();
}
