package com.welveto.lockerpro;

import android.content.Intent;
import android.preference.Preference;

/** A hub row that opens another screen; the hub's listeners differ only in the screen. */
class ScreenClickListener implements Preference.OnPreferenceClickListener {
	private final LockerProPreferences activity;
	private final Intent intent;

	ScreenClickListener(LockerProPreferences activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(intent);
		return true;
	}
}
