/*
 * Sends the colour from the inherited dialog into the screen package's per-app settings through
 * AccentSettingsProvider, under COLOR or a field a subclass names, instead of into the global
 * preferences.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;

/** The package's colour. */
public class CustomColorCodeClick extends CustomColorClick {

	public CustomColorCodeClick(MonitoringSettingsActivity activity, AccentSettings data) {
		this(activity, AccentSettingsProvider.COLOR);
	}

	CustomColorCodeClick(MonitoringSettingsActivity activity, String field) {
		super(activity, field);
	}

	@Override
	void store(String field, int color) {
		// The cast holds because both constructors accept only a MonitoringSettingsActivity.
		AccentSettingsProvider.put(((MonitoringSettingsActivity) activity).packageName, field, color,
				activity.preferences);
	}
}
