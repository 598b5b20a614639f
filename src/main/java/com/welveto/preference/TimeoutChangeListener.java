/*
 * Stores the package's TIMEOUT. In post, -1 falls back to the global notification_timeout, and
 * only values above 0 schedule a clear.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class TimeoutChangeListener extends SingleAppListener {

	public TimeoutChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.TIMEOUT);
	}
}
