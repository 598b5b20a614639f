/*
 * Stores a changed value as the CUSTOM_COLOR field of the screen's package through
 * SingleAppListener.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class CustomColorListener extends SingleAppListener {

	public CustomColorListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.CUSTOM_COLOR);
	}
}
