/*
 * Hub row that starts the intent SettingsPreferencesActivity.screen builds for the sound
 * preference XML.
 */
package com.welveto.lockerpro;

import com.welveto.preference.SettingsPreferencesActivity;

public class SoundClickListener extends ScreenClickListener {

	public SoundClickListener(LockerProPreferences activity) {
		super(activity, SettingsPreferencesActivity.screen(activity, R.xml.settings_sound));
	}
}
