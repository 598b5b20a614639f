/*
 * Stores the package's FILTER text. NotificationService drops any item whose title or body
 * contains it, ignoring case.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.AccentSettingsProvider;

public class FilterChangeListener extends SingleAppListener {

	public FilterChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.FILTER);
	}

	/** An empty filter shows the no-filter summary, as onCreate does. */
	@Override
	CharSequence summary(Preference preference, String filter) {
		// A filter of "sale" shows "sale", while an empty value shows the no-filter string.
		return filter.equals("") ? activity.getString(StringIds.NO_FILTER_SUMMARY) : filter;
	}
}
