/*
 * Stores the package's VIBRATION_PATTERN. In alert, "default" takes the global pattern, a list of
 * comma-separated millisecond values.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class VibrationPatternListener extends SingleAppListener {

	public VibrationPatternListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.VIBRATION_PATTERN);
	}
}
