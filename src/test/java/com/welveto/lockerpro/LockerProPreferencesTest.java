/*
 * Checks the settings hub. Each row has an icon and opens its screen, a sub-screen row writes the
 * global preference key, both tutorials show their pages, the backup row requests a backup, and
 * the action-bar switch stores the master setting. The local click() fires a row's listener and
 * returns the next started intent, so each call consumes one start.
 */
package com.welveto.lockerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import com.welveto.AppTestBase;
import com.welveto.preference.NotificationPreferencesActivity;
import com.welveto.preference.SettingsPreferencesActivity;

public class LockerProPreferencesTest extends AppTestBase {
	/**
	 * Field initialisers run when JUnit constructs the test instance, which is before startApp, so
	 * the hub is built before the base class sets app and prefs.
	 */
	private final LockerProPreferences hub = Robolectric.buildActivity(LockerProPreferences.class).setup().get();

	private Intent click(String key) {
		Preference row = hub.findPreference(key);
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Asserts that the intent targets the generic settings screen, launches that screen with the
	 * same intent, and requires each given key to be present in it.
	 */
	private SettingsPreferencesActivity screen(Intent intent, String... keys) {
		assertEquals(SettingsPreferencesActivity.class, shadowOf(intent).getIntentClass());
		SettingsPreferencesActivity screen = Robolectric.buildActivity(SettingsPreferencesActivity.class, intent)
				.setup().get();
		for (String key : keys)
			assertNotNull(key, screen.findPreference(key));
		return screen;
	}

	@Test
	public void rowsHaveIconsAndOpenTheirScreens() {
		// Each hub row key is 'settings_' plus a section name, and every one of these rows must
		// carry an icon.
		for (String key : new String[] { "lockscreen", "notifications", "vibration", "sound", "advanced" })
			assertNotNull(key, hub.findPreference("settings_" + key).getIcon());
		screen(click("settings_lockscreen"), "notification_popupbackground", "notification_privacy");
		screen(click("settings_sound"), "sound_notification", "sound_ringtone");
		screen(click("settings_vibration"), "vibration_notification", "vibration_pattern");
		assertEquals(NotificationPreferencesActivity.class, shadowOf(click("settings_notifications")).getIntentClass());
		// The advanced row leaves the app for the system accessibility settings, so only the
		// intent action is checked, not a class.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click("settings_advanced").getAction());
		assertEquals(Tutorial1Activity.class, shadowOf(click("settings_tutorial")).getIntentClass());
	}

	@Test
	public void subScreenRowWritesTheGlobalKey() {
		SettingsPreferencesActivity screen = screen(click("settings_lockscreen"));
		((ListPreference) screen.findPreference("notification_privacy")).setValue("hide");
		assertEquals("hide", prefs.getString("notification_privacy", "show"));
	}

	private void assertPages(Class<? extends Activity> tutorial, int pagesId) {
		Activity activity = Robolectric.buildActivity(tutorial).setup().get();
		String[] pages = app.getResources().getStringArray(pagesId);
		ViewPager pager = activity.findViewById(R.id.banner_pager);
		// The pager's page count must equal the string array's length, and its first child must
		// already show the first string after setup().
		assertEquals(pages.length, pager.getAdapter().getCount());
		assertEquals(pages[0], ((TextView) pager.getChildAt(0)).getText().toString());
		assertNotNull(activity.findViewById(R.id.banner_indicator));
	}

	@Test
	public void tutorialsShowTheirPages() {
		assertPages(Tutorial1Activity.class, R.array.banner_pages);
		assertPages(Tutorial2Activity.class, R.array.tutorial_pages);
	}

	@Test
	public void backupRowAsksTheBackupService() {
		click("settings_backup");
		// Expects that dataChanged was requested, that the confirmation toast was shown, and that
		// the manifest's backup agent name ends in PreferencesBackupAgent.
		assertTrue(shadowOf(new BackupManager(app)).isDataChanged());
		assertEquals(app.getString(R.string.backup_requested), ShadowToast.getTextOfLatestToast());
		assertTrue(app.getApplicationInfo().backupAgentName.endsWith("PreferencesBackupAgent"));
	}

	@Test
	public void switchShowsAndStoresTheMasterSetting() {
		RoboMenu menu = new RoboMenu(app);
		hub.onCreateOptionsMenu(menu);
		// The switch is the action view of the first menu item.
		Switch toggle = (Switch) menu.getItem(0).getActionView();
		// It starts checked when nothing is stored. Toggling it must write false, which is read
		// back with a default of true, so only a written false passes.
		assertTrue(toggle.isChecked());
		toggle.toggle();
		assertFalse(prefs.getBoolean("settings_lockscreen_enable", true));
	}
}
