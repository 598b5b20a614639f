/*
 * The same dialog as CustomColorCodeClick, storing into the package's TEXT_COLOR field.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;

/** The package's text colour. */
public class TextColorClick extends CustomColorCodeClick {

	public TextColorClick(MonitoringSettingsActivity activity, AccentSettings data) {
		super(activity, AccentSettingsProvider.TEXT_COLOR);
	}
}
