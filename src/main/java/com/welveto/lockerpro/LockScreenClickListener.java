/*
 * Hub row that starts the intent SettingsPreferencesActivity.screen builds for the lock-screen
 * preference XML.
 */
package com.welveto.lockerpro;

import com.welveto.preference.SettingsPreferencesActivity;

public class LockScreenClickListener extends ScreenClickListener {

	public LockScreenClickListener(LockerProPreferences activity) {
		super(activity, SettingsPreferencesActivity.screen(activity, R.xml.settings_lockscreen));
	}
}
