package com.welveto.lockerpro;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/** Backs up the default preferences, which hold every setting. */
public class PreferencesBackupAgent extends BackupAgentHelper {

	@Override
	public void onCreate() {
		addHelper("preferences", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
	}
}
