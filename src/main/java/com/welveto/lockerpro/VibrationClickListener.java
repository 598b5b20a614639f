/*
 * Hub row that starts the intent SettingsPreferencesActivity.screen builds for the vibration
 * preference XML.
 */
package com.welveto.lockerpro;

import com.welveto.preference.SettingsPreferencesActivity;

public class VibrationClickListener extends ScreenClickListener {

	public VibrationClickListener(LockerProPreferences activity) {
		super(activity, SettingsPreferencesActivity.screen(activity, R.xml.settings_vibration));
	}
}
