/*
 * Writes a launch action as a plain string into the global preferences under its key, not into the
 * per-app settings.
 */
package com.welveto.preference;

/** Launch actions are global settings, which onCreate reads. */
public class SmsLaunchActionListener extends SingleAppListener {

	public SmsLaunchActionListener(MonitoringSettingsActivity activity) {
		this(activity, "singleapp_sms_launchaction");
	}

	SmsLaunchActionListener(MonitoringSettingsActivity activity, String key) {
		super(activity, key);
	}

	@Override
	void store(Object value) {
		// post() reads "singleapp_sms_launchaction" and passes the reply flag only when it equals
		// "quickreply", which is also its default.
		activity.preferences.edit().putString(field, value.toString()).apply();
	}
}
