/*
 * Checks the per-package settings screen, which is opened with the package name in the
 * 'packageName' extra. Rows are changed by calling each row's change listener directly. Values are
 * read back through AccentSettingsProvider.forPackage and through the row summaries, and the
 * screen is reopened to show that summaries come from storage. Further tests cover which rows the
 * master switch and the sound and vibration modes enable, the default first entry of lists, the
 * sms and missedcalls pseudo packages, rows removed at old SDK levels or on low-RAM devices, and
 * rows locked by a managed configuration.
 */
package com.welveto.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.preference.Preference;
import android.preference.ListPreference;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import com.welveto.AppTestBase;
import com.welveto.R;
import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;

public class MonitoringSettingsActivityTest extends AppTestBase {

	private MonitoringSettingsActivity open(String packageName) {
		return Robolectric.buildActivity(MonitoringSettingsActivity.class,
				new Intent(app, MonitoringSettingsActivity.class).putExtra("packageName", packageName)).setup().get();
	}

	private boolean change(MonitoringSettingsActivity screen, String key, Object value) {
		Preference row = screen.findPreference(key);
		// Calls the listener as a user edit would and returns whether the new value was accepted;
		// a row without a listener throws a NullPointerException here.
		return row.getOnPreferenceChangeListener().onPreferenceChange(row, value);
	}

	private CharSequence summary(MonitoringSettingsActivity screen, String key) {
		return screen.findPreference(key).getSummary();
	}

	private AccentSettings settings(String packageName) {
		return AccentSettingsProvider.forPackage(packageName, prefs);
	}

	@Test
	public void eachRowStoresItsValueForThePackage() {
		install("com.chat", "Chat");
		MonitoringSettingsActivity screen = open("com.chat");
		// The title is the installed app's label.
		assertEquals("Chat", screen.getTitle().toString());

		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		Switch toggle = (Switch) menu.getItem(0).getActionView();
		// The switch starts off for a package that was never enabled, and checking it stores
		// enabled for that package.
		assertFalse(toggle.isChecked());
		toggle.setChecked(true);
		assertTrue(settings("com.chat").isEnabled());

		// Only this first change's accepted flag is asserted; the changes after it just store
		// values.
		assertTrue(change(screen, "singleapp_sound_notification", "1"));
		change(screen, "singleapp_vibration_notification", "0");
		change(screen, "singleapp_vibration_pattern", "0,800");
		change(screen, "singleapp_group_notifications", true);
		// An empty filter counts as no filter and is summarised with the no-filter text.
		change(screen, "singleapp_filter", "");
		change(screen, "singleapp_privacy", "hide");
		change(screen, "singleapp_reminder", true);
		change(screen, "singleapp_timeout", "30");
		change(screen, "singleapp_notification_display", "banner");
		change(screen, "singleapp_sound_ringtone", "content://media/internal/audio/media/9");
		// Choosing the item at index 2 of the theme dialog must store 'card' and show it as the
		// summary.
		shadowOf(click(screen.findPreference("singleapp_notification_theme"))).clickOnItem(2);
		assertEquals("card", summary(screen, "singleapp_notification_theme"));

		AccentSettings stored = settings("com.chat");
		assertEquals(0, stored.getVibrationMode());
		assertTrue(stored.isGroupNotifications());
		assertTrue(stored.isReminderEnabled());
		assertEquals("card", stored.getTheme());
		assertEquals(app.getString(R.string.no_filter_summary), summary(screen, "singleapp_filter"));

		// Reopening builds the summaries from stored values: sound '1' shows On, pattern '0,800'
		// shows Long, timeout '30' shows 30 seconds, and the ringtone row with a stored URI has a
		// null summary.
		screen = open("com.chat");
		assertEquals("On", summary(screen, "singleapp_sound_notification"));
		assertEquals("Long", summary(screen, "singleapp_vibration_pattern"));
		assertEquals("Hide the text", summary(screen, "singleapp_privacy"));
		assertEquals("30 seconds", summary(screen, "singleapp_timeout"));
		assertEquals("Banner", summary(screen, "singleapp_notification_display"));
		assertNull(summary(screen, "singleapp_sound_ringtone"));
	}

	@Test
	public void enabledStatesFollowTheSwitchAndTheModes() {
		MonitoringSettingsActivity screen = open("com.chat");
		// With the package not enabled, dependent rows such as privacy start disabled.
		assertFalse(screen.findPreference("singleapp_privacy").isEnabled());

		enable("com.chat");
		screen = open("com.chat");
		assertTrue(screen.findPreference("singleapp_privacy").isEnabled());
		// The ringtone and ringtone-reset rows stay disabled until the sound mode becomes '1'.
		assertFalse(screen.findPreference("singleapp_sound_ringtone").isEnabled());
		change(screen, "singleapp_sound_notification", "1");
		assertTrue(screen.findPreference("singleapp_sound_ringtone").isEnabled());
		assertTrue(screen.findPreference("singleapp_sound_ringtonereset").isEnabled());

		// With the global vibration_notification true, mode '-1' enables the pattern row and mode
		// '0' disables it.
		prefs.edit().putBoolean("vibration_notification", true).apply();
		change(screen, "singleapp_vibration_notification", "-1");
		assertTrue(screen.findPreference("singleapp_vibration_pattern").isEnabled());
		change(screen, "singleapp_vibration_notification", "0");
		assertFalse(screen.findPreference("singleapp_vibration_pattern").isEnabled());
	}

	@Test
	public void listsStartWithTheirDefaultEntry() {
		MonitoringSettingsActivity screen = open("com.chat");
		for (String key : new String[] { "singleapp_privacy", "singleapp_vibration_pattern", "singleapp_timeout" }) {
			ListPreference list = (ListPreference) screen.findPreference(key);
			// Each list's first entry is the default label, and it is the entry shown before any
			// choice is made.
			assertEquals(app.getString(R.string.default_entry), list.getEntries()[0].toString());
			assertEquals(list.getEntry(), list.getEntries()[0]);
		}
		// The timeout list's default entry has the value '-1'.
		assertEquals("-1", ((ListPreference) screen.findPreference("singleapp_timeout")).getEntryValues()[0]);
	}

	@Test
	public void launchActionsAreGlobalAndShownForTheirPseudoPackage() {
		// Each pseudo package shows only its own launch-action row. That row writes a global key
		// named after it rather than a per-package field.
		MonitoringSettingsActivity screen = open("sms");
		assertEquals(app.getString(R.string.sms_title), screen.getTitle().toString());
		assertNull(screen.findPreference("singleapp_missedcalls_launchaction"));
		change(screen, "singleapp_sms_launchaction", "open");
		assertEquals("open", prefs.getString("singleapp_sms_launchaction", null));

		screen = open("missedcalls");
		assertNull(screen.findPreference("singleapp_sms_launchaction"));
		assertEquals("Call back", summary(screen, "singleapp_missedcalls_launchaction"));
		change(screen, "singleapp_missedcalls_launchaction", "open");
		assertEquals("open", prefs.getString("singleapp_missedcalls_launchaction", null));
	}

	@Test
	public void flavorsRemoveTheirRows() {
		// At SDK 17 the grouping, theme and display rows are removed, but accent and custom colour
		// are still stored per package.
		sdk(17);
		MonitoringSettingsActivity screen = open("com.chat");
		assertNull(screen.findPreference("singleapp_group_notifications"));
		assertNull(screen.findPreference("singleapp_notification_theme"));
		assertNull(screen.findPreference("singleapp_notification_display"));
		change(screen, "singleapp_notification_accent", "red");
		change(screen, "singleapp_notification_customcolor", true);
		enterColour(screen.findPreference("singleapp_notification_customcolorcode"), "#112233");
		assertEquals("red", settings("com.chat").getAccent());
		assertEquals(1, settings("com.chat").getColorMode());
		// '#112233' parses to the opaque ARGB value 0xff112233, and turning custom colour on gives
		// colour mode 1.
		assertEquals(0xff112233, settings("com.chat").getColor());

		sdk(35);
		// Back at SDK 35, a low-RAM device loses the appearance group and the reminder and timeout
		// rows.
		shadowOf(app.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
		screen = open("com.chat");
		assertNull(screen.findPreference("appearance"));
		assertNull(screen.findPreference("singleapp_reminder"));
		assertNull(screen.findPreference("singleapp_timeout"));
	}

	@Test
	public void managedConfigurationLocksTheRows() {
		manage();
		MonitoringSettingsActivity screen = open("com.chat");
		// Under a managed configuration each of these rows is disabled, shows the managed summary,
		// and has no change listener, so no edit can be stored through it.
		for (String key : new String[] { "singleapp_sound_notification", "singleapp_filter", "singleapp_notification_theme" }) {
			assertFalse(screen.findPreference(key).isEnabled());
			assertEquals(app.getString(R.string.managed_summary), summary(screen, key));
			assertNull(screen.findPreference(key).getOnPreferenceChangeListener());
		}
	}
}
