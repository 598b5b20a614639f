/*
 * Writes an empty RINGTONE for the package, which alert() treats as "use the global ringtone", and
 * sets the ringtone row's summary to the default label. It extends SingleAppListener only to reuse
 * store.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.AccentSettingsProvider;

/** Back to the default sound. */
public class RingtoneResetClick extends SingleAppListener implements Preference.OnPreferenceClickListener {

	public RingtoneResetClick(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.RINGTONE);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		store("");
		activity.soundRingtone.setSummary(activity.getString(StringIds.DEFAULT));
		return true;
	}
}
