package com.rallalor.app.developer_settings;

/**
 * A release build has no developer settings to apply.
 */
public class NoOpDeveloperSettingsModel implements DeveloperSettingsModel {
    @Override
    public void apply() {
    }
}
