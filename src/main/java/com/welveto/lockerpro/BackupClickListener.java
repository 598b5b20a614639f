/*
 * Hub row that asks for a backup of the settings and confirms the request with a short toast.
 */
package com.welveto.lockerpro;

import android.app.backup.BackupManager;
import android.preference.Preference;
import android.widget.Toast;

/** Asks Android's backup service to back up the preferences. */
public class BackupClickListener implements Preference.OnPreferenceClickListener {
	private final LockerProPreferences activity;

	public BackupClickListener(LockerProPreferences activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// dataChanged only marks the data as changed; the backup itself runs later, when the
		// system chooses.
		new BackupManager(activity).dataChanged();
		Toast.makeText(activity, R.string.backup_requested, Toast.LENGTH_SHORT).show();
		return true;
	}
}
