/*
 * Stores the package's PRIVACY field. In post, "default" falls back to the global
 * notification_privacy, and "hide" replaces the body.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class PrivacyChangeListener extends SingleAppListener {

	public PrivacyChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.PRIVACY);
	}
}
