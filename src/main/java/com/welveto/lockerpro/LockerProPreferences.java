/*
 * Settings screen that gives the preferences loaded by its superclass icons and click listeners,
 * each listener receiving this activity. When SettingsUtil reports support, it also puts a
 * lock-screen on/off switch in the action bar, backed by a stored preference.
 */
package com.welveto.lockerpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import com.welveto.util.SettingsUtil;
import com.welveto.preference.IconPreference;
import com.welveto.preference.SettingsPreferencesActivity;

public class LockerProPreferences extends SettingsPreferencesActivity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		// Each key must name a preference that exists after super.onCreate, because findPreference
		// returns null for an unknown key and the next call would then throw.
		final IconPreference lockScreenPref = (IconPreference) findPreference("settings_lockscreen");
		lockScreenPref.setIcon(context.getResources().getDrawable(R.drawable.settings_lockscreen));

		final IconPreference notificationsPref = (IconPreference) findPreference("settings_notifications");
		notificationsPref.setIcon(context.getResources().getDrawable(R.drawable.settings_notifications));
		
		final IconPreference vibrationPref = (IconPreference) findPreference("settings_vibration");
		vibrationPref.setIcon(context.getResources().getDrawable(R.drawable.settings_vibration));
		
		final IconPreference soundPref = (IconPreference) findPreference("settings_sound");
		soundPref.setIcon(context.getResources().getDrawable(R.drawable.settings_sound));
		
		final IconPreference advSettingsPref = (IconPreference) findPreference("settings_advanced");
		advSettingsPref.setIcon(context.getResources().getDrawable(R.drawable.ic_sysbar_quicksettings));
		
		
		// The tutorial and backup entries get click listeners but no icon.
		final Preference tutorialPref = findPreference("settings_tutorial");
		tutorialPref.setOnPreferenceClickListener(new TutorialClickListener(this));
		
		lockScreenPref.setOnPreferenceClickListener(new LockScreenClickListener(
				this));
		notificationsPref.setOnPreferenceClickListener(new NotificationsClickListener(
				this));
		
		vibrationPref.setOnPreferenceClickListener(new VibrationClickListener(
				this));
		soundPref.setOnPreferenceClickListener(new SoundClickListener(
				this));
		advSettingsPref.setOnPreferenceClickListener(new AdvancedClickListener(
				this));
		
		final Preference backupPreference = findPreference("settings_backup");
		backupPreference.setOnPreferenceClickListener(new BackupClickListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// When this is unsupported, no switcher menu is inflated, yet true is still returned.
		if (SettingsUtil.isSupported()) 
		{
			getMenuInflater().inflate(R.menu.switcher, menu);
			// The first item of the switcher menu must carry a Switch as its action view.
			final Switch enableSwitch = (Switch) menu.getItem(0).getActionView();
			final SharedPreferences prefs = SettingsUtil
					.getPrefs(context);

			// The switch shows the stored flag, which counts as enabled if it has never been
			// written.
			if (prefs.getBoolean("settings_lockscreen_enable", true)) 
			{
				enableSwitch.setChecked(true);
			}
			else 
			{
				enableSwitch.setChecked(false);
			}

			// The listener is attached after setChecked, so setting the initial state does not
			// fire it.
			enableSwitch.setOnCheckedChangeListener(new LockToggleListener(this));
			
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{

		switch (item.getItemId()) 
		{

			// Home closes this screen, and the item is then still passed to the superclass.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

}
