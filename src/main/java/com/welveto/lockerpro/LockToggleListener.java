package com.welveto.lockerpro;

import android.widget.CompoundButton;

import com.welveto.util.SettingsUtil;

/** The hub's Switch: the popup on or off for every app. */
public class LockToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final LockerProPreferences activity;

	public LockToggleListener(LockerProPreferences activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SettingsUtil.getPrefs(activity).edit().putBoolean("settings_lockscreen_enable", isChecked).apply();
	}
}
