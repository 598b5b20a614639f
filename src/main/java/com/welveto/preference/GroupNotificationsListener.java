/*
 * Stores a changed value as the package's GROUP field, which NotificationService passes on when it
 * builds each item.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class GroupNotificationsListener extends SingleAppListener {

	public GroupNotificationsListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.GROUP);
	}
}
