package com.welveto.preference;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.monitoring.AccentSettingsProvider;

/**
 * Stores one setting of the screen's package, shows it in the row's summary and updates the
 * enabled states. The per-app listeners differ only in the field they store.
 */
class SingleAppListener implements Preference.OnPreferenceChangeListener {
	final MonitoringSettingsActivity activity;
	final String field;

	SingleAppListener(MonitoringSettingsActivity activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		store(newValue);
		preference.setSummary(summary(preference, newValue.toString()));
		activity.updatePreferenceStates();
		return true;
	}

	/** A list shows the new value's entry; other rows keep their summary. */
	CharSequence summary(Preference preference, String value) {
		return preference instanceof ListPreference ? activity.getEntryLabel((ListPreference) preference, value)
				: preference.getSummary();
	}

	void store(Object value) {
		AccentSettingsProvider.put(activity.packageName, field, value, activity.preferences);
	}
}
