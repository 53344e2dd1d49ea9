/*
 * Declares an empty Dagger subcomponent with no provision methods listed.
 */
package com.rallalor.app.developer_settings;

import dagger.Subcomponent;

@Subcomponent
public interface DeveloperSettingsComponent {
}
