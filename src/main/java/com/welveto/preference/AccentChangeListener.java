/*
 * Stores a changed value as the ACCENT field of the screen's package, using SingleAppListener's
 * store and summary.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class AccentChangeListener extends SingleAppListener {

	public AccentChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.ACCENT);
	}
}
