/*
 * Stores the package's VIBRATION_MODE: 1 vibrates, -1 follows the global vibration_notification,
 * and anything else stays silent.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class VibrationNotificationListener extends SingleAppListener {

	public VibrationNotificationListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.VIBRATION_MODE);
	}
}
