/*
 * Puts "default" ahead of the themes and stores the pick as the package's THEME field instead of
 * the global theme.
 */
package com.welveto.preference;

import java.util.List;

import com.welveto.monitoring.AccentSettingsProvider;

/** The package's theme: "default" (the global one) or any theme. */
public class ThemeClickListener extends NotificationThemeClick {

	public ThemeClickListener(MonitoringSettingsActivity activity) {
		super(activity);
	}

	@Override
	List<String> themes() {
		List<String> themes = super.themes();
		// At index 0 it is the first choice, and getLabel shows it as "default" because no package
		// has that name.
		themes.add(0, "default");
		return themes;
	}

	@Override
	void store(String theme) {
		AccentSettingsProvider.put(((MonitoringSettingsActivity) activity).packageName, AccentSettingsProvider.THEME,
				theme, activity.preferences);
	}
}
