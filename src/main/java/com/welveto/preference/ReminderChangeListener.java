/*
 * Stores the package's REMINDER field. Post schedules reminders only when it is enabled and the
 * global interval is above 0.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class ReminderChangeListener extends SingleAppListener {

	public ReminderChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.REMINDER);
	}
}
