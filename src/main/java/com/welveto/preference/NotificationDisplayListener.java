/*
 * Stores the package's DISPLAY field. NotificationService.post reads it to choose a popup, a
 * banner or nothing.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class NotificationDisplayListener extends SingleAppListener {

	public NotificationDisplayListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.DISPLAY);
	}
}
