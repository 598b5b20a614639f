/*
 * Builds the per-app monitoring settings screen for the package named in the intent extra
 * "packageName", where "sms" and "missedcalls" are handled as special values. onCreate loads the
 * XML, binds every preference by key and reads that package's AccentSettings from the provider.
 * Each preference is then handled in one of three ways: removed for the current flavor, locked
 * when settings are managed, or seeded with its stored value and summary and given a change
 * listener. updatePreferenceStates runs last and sets enabled states from the enable flag and the
 * sound and vibration modes. onResume refreshes the theme and filter summaries, and the action-bar
 * switch toggles the enable flag.
 */
package com.welveto.preference;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.RingtonePreference;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import com.welveto.Menus;
import com.welveto.PreferenceXml;
import com.welveto.StringIds;
import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;
import com.welveto.util.PackageUtil;
import com.welveto.util.SettingsUtil;

public class MonitoringSettingsActivity extends AbstractPreferenceActivity {
	/**
	 * Set in onCreate from the intent extras. Every AccentSettings lookup in this class is keyed
	 * by it, so it must be set before updatePreferenceStates, onCreateOptionsMenu or onResume run.
	 */
	String packageName;
	private PackageManager packageManager;
	/**
	 * Each of these is bound by key in onCreate and may later be removed from the screen.
	 * getManagedPreferences repeats the same flavor tests so that it only collects preferences
	 * still shown.
	 */
	ListPreference timeout, missedCallsLaunchAction, smsLaunchAction, soundNotification, vibrationNotification,
			vibrationPattern, privacy, notificationDisplay;
	RingtonePreference soundRingtone;
	Preference soundRingtoneReset, vibrationPatternShortcut, notificationTheme;
	CheckBoxPreference reminder, groupNotifications, customColor;
	EditTextPreference filter;
	Preference customColorCode, textColor;
	PreferenceCategory appearanceCategory, behaviorCategory;
	ListPreference notificationAccent;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SettingsUtil.isModern()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Caches the manager only if it is not already set; the title lookup below calls
		// getPackageManager() directly.
		if (this.packageManager == null) {
			this.packageManager = getPackageManager();
		}

		// Load preferences from resource

		addPreferencesFromResource(PreferenceXml.SINGLEAPP);

		// Set object references

		soundNotification = (ListPreference) findPreference("singleapp_sound_notification");
		soundRingtone = (RingtonePreference) findPreference("singleapp_sound_ringtone");
		soundRingtoneReset = findPreference("singleapp_sound_ringtonereset");
		vibrationNotification = (ListPreference) findPreference("singleapp_vibration_notification");
		vibrationPattern = (ListPreference) findPreference("singleapp_vibration_pattern");
		groupNotifications = (CheckBoxPreference) findPreference("singleapp_group_notifications");
		notificationTheme = findPreference("singleapp_notification_theme");
		notificationAccent = (ListPreference) findPreference("singleapp_notification_accent");
		customColor = (CheckBoxPreference) findPreference("singleapp_notification_customcolor");
		customColorCode = findPreference("singleapp_notification_customcolorcode");
		textColor = findPreference("singleapp_notification_textcolor");
		filter = (EditTextPreference) findPreference("singleapp_filter");
		privacy = (ListPreference) findPreference("singleapp_privacy");
		// Uses the same key as vibrationPattern, so both fields refer to the same preference;
		// updatePreferenceStates enables or disables the pattern list through this field.
		vibrationPatternShortcut = findPreference("singleapp_vibration_pattern");
		missedCallsLaunchAction = (ListPreference) findPreference("singleapp_missedcalls_launchaction");
		timeout = (ListPreference) findPreference("singleapp_timeout");
		smsLaunchAction = (ListPreference) findPreference("singleapp_sms_launchaction");
		reminder = (CheckBoxPreference) findPreference("singleapp_reminder");
		notificationDisplay = (ListPreference) findPreference("singleapp_notification_display");
		appearanceCategory = (PreferenceCategory) findPreference("appearance");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");

		// Get package name from intent

		this.packageName = this.getIntent().getExtras().getString("packageName");

		// Set activity title

		if (this.packageName.equals("sms")) {
			// The two special values get fixed string titles; any other value is treated as an
			// installed package and titled with its label.
			setTitle(this.context.getString(StringIds.SMS_TITLE));
		} else if (this.packageName.equals("missedcalls")) {
			setTitle(this.context.getString(StringIds.MISSED_CALLS_TITLE));
		} else {
			ApplicationInfo app = null;
			try {
				app = this.getPackageManager().getApplicationInfo(this.packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// For a package that is not installed, the exception is printed, app stays null
				// and the activity keeps its default title.
				e.printStackTrace();
			}

			if (app != null) {
				setTitle(app.loadLabel(this.getPackageManager()).toString());
			}
		}

		// Set icon for ActionBar

		Drawable icon = SettingsUtil.loadIcon(this.context, this.packageName);
		// The icon is applied only under the same isModern() guard that onCreate uses before
		// calling getActionBar().
		if (icon != null && SettingsUtil.isModern()) {
			getActionBar().setIcon(icon);
		}

		// Load the per-app settings

		AccentSettings data = AccentSettingsProvider.forPackage(packageName, preferences);

		// Sound Notification

		if (SettingsUtil.isManaged(this.context)) {
			// When settings are managed, the preference is locked and gets no value or listener;
			// most sections below repeat this pattern.
			lockPreference(this.context, soundNotification);
		} else {
			// The int mode is stored as text so it can match a list entry value, and the summary
			// then shows that entry's label. A value with no matching entry leaves getEntry()
			// null.
			soundNotification.setValue(String.valueOf(data.getSoundMode()));
			soundNotification.setSummary(soundNotification.getEntry());
			soundNotification.setOnPreferenceChangeListener(new SoundNotificationListener(this));
		}

		// Sound Ringtone

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, soundRingtone);
		} else {
			String ringtoneSummary;
			// An empty stored URI stands for the system default, so the summary shows the DEFAULT
			// string instead of a ringtone title.
			if (!data.getRingtoneUri().equals("")) {
				Uri ringtoneUri = Uri.parse(data.getRingtoneUri());
				Ringtone ringtone = RingtoneManager.getRingtone(this.context, ringtoneUri);
				// A sound that no longer exists or can't be opened has no ringtone and no title.
				ringtoneSummary = ringtone == null ? null : ringtone.getTitle(this.context);
			} else {
				ringtoneSummary = this.context.getString(StringIds.DEFAULT);
			}

			soundRingtone.setSummary(ringtoneSummary);
			soundRingtone.setOnPreferenceChangeListener(new RingtoneChangeListener(this));
		}

		// Sound Ringtone Reset

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, soundRingtoneReset);
		} else {
			soundRingtoneReset.setOnPreferenceClickListener(new RingtoneResetClick(this));
		}

		// Vibration Notification

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, vibrationNotification);
		} else {
			vibrationNotification.setValue(String.valueOf(data.getVibrationMode()));
			vibrationNotification.setSummary(vibrationNotification.getEntry());
			vibrationNotification.setOnPreferenceChangeListener(new VibrationNotificationListener(this));
		}

		// Vibration Pattern

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, vibrationPattern);
		} else {
			// Prepends a Default entry so that index 0 is Default and the shipped entries shift
			// down by one. For example, entries [A, B] become [Default, A, B].
			CharSequence[] oldStrings = vibrationPattern.getEntries();
			CharSequence[] newStrings = new CharSequence[] { this.context.getString(StringIds.DEFAULT) };
			CharSequence[] combinedStrings = new CharSequence[newStrings.length + oldStrings.length];
			System.arraycopy(newStrings, 0, combinedStrings, 0, newStrings.length);
			System.arraycopy(oldStrings, 0, combinedStrings, newStrings.length, oldStrings.length);
			vibrationPattern.setEntries(combinedStrings);

			// The values array is extended the same way so it stays the same length and order as
			// the entries. Values [x, y] become ["default", x, y], and index 0 pairs with Default.
			oldStrings = vibrationPattern.getEntryValues();
			newStrings = new CharSequence[] { "default" };
			combinedStrings = new CharSequence[newStrings.length + oldStrings.length];
			System.arraycopy(newStrings, 0, combinedStrings, 0, newStrings.length);
			System.arraycopy(oldStrings, 0, combinedStrings, newStrings.length, oldStrings.length);
			vibrationPattern.setEntryValues(combinedStrings);

			// The stored index is converted to text and must equal one of the entry values above
			// for the list and its summary to show a selection.
			vibrationPattern.setValue(String.valueOf(data.getVibrationPatternIndex()));
			vibrationPattern.setSummary(vibrationPattern.getEntry());
			vibrationPattern.setOnPreferenceChangeListener(new VibrationPatternListener(this));
		}

		// Group Notifications

		if (SettingsUtil.isLegacy(this.context) || SettingsUtil.isCompact(this.context)) {
			// Legacy and compact flavors drop this checkbox entirely, and getManagedPreferences
			// skips it under the same condition. The checkbox is locked only when the flavor is
			// minimal and settings are managed.
			this.getPreferenceScreen().removePreference(groupNotifications);
		} else if (SettingsUtil.isMinimal(this.context) && SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, groupNotifications);
		} else {
			if (SettingsUtil.isAdvanced(this.context)) {
				groupNotifications.setTitle(this.context.getString(StringIds.GROUP_NOTIFICATIONS_TITLE));
			}
			groupNotifications.setChecked(data.isGroupNotifications());
			groupNotifications.setOnPreferenceChangeListener(new GroupNotificationsListener(this));
		}

		// Notification Theme

		String packageNameStored = data.getNotificationTheme();

		// The minimal flavor removes the whole appearance category, so nothing in it is shown. The
		// compact flavor removes only the theme entry and keeps the accent and color controls
		// configured further down.
		if (SettingsUtil.isMinimal(this.context)) {
			this.getPreferenceScreen().removePreference(appearanceCategory);
		} else if (SettingsUtil.isCompact(this.context)) {
			appearanceCategory.removePreference(notificationTheme);
		} else {
			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, notificationTheme);
			} else {
				// The summary is the label of the stored theme package, looked up through
				// PackageUtil.
				notificationTheme.setSummary(PackageUtil.getLabel(this.context, packageNameStored));
				notificationTheme.setOnPreferenceClickListener(new ThemeClickListener(this));
			}
		}

		// Filter

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, filter);
		} else {
			filter.setDialogMessage(this.context.getString(StringIds.FILTER_MESSAGE));
			filter.setText(data.getFilter());

			// A null or empty filter shows the NO_FILTER summary; any other value is shown as the
			// summary itself.
			if (data.getFilter() == null || data.getFilter().equals("")) {
				filter.setSummary(this.context.getString(StringIds.NO_FILTER_SUMMARY));
			} else {
				filter.setSummary(filter.getText());
			}
			filter.setOnPreferenceChangeListener(new FilterChangeListener(this));
		}

		// Privacy

		if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, privacy);
		} else {
			// The Default entry with value "default" is added before setValue, so a stored
			// "default" selects index 0.
			addDefaultEntry(privacy);

			privacy.setValue(String.valueOf(data.getPrivacy()));
			privacy.setSummary(privacy.getEntry());
			privacy.setOnPreferenceChangeListener(new PrivacyChangeListener(this));
		}

		// Reminder

		if (SettingsUtil.isMinimal(this.context)) {
			// The reminder checkbox is removed on minimal, locked when managed, and otherwise
			// seeded from the per-app reminder flag.
			behaviorCategory.removePreference(reminder);
		} else if (SettingsUtil.isManaged(this.context)) {
			lockPreference(this.context, reminder);
		} else {
			reminder.setChecked(data.isReminderEnabled());
			reminder.setOnPreferenceChangeListener(new ReminderChangeListener(this));
		}

		// Timeout

		if (SettingsUtil.isLegacy(this.context) || SettingsUtil.isCompact(this.context)
				|| SettingsUtil.isAdvanced(this.context)) {
			// Only the advanced flavor retitles the timeout list; legacy and compact keep the XML
			// title.
			if (SettingsUtil.isAdvanced(this.context)) {
				timeout.setTitle(this.context.getString(StringIds.TIMEOUT_TITLE));
			}

			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, timeout);
			} else {
				// Unlike addDefaultEntry, the Default entry here has value "-1", so a stored
				// timeout of -1 selects it. For example, entries [5s, 10s] with values [5, 10]
				// become [Default, 5s, 10s] with values [-1, 5, 10].
				CharSequence[] oldStrings = this.timeout.getEntries();
				CharSequence[] newStrings = new CharSequence[oldStrings.length + 1];
				CharSequence[] values = new CharSequence[oldStrings.length + 1];
				newStrings[0] = this.context.getString(StringIds.DEFAULT);
				values[0] = String.valueOf(-1);

				for (int i = 1; i < oldStrings.length + 1; i++) {
					newStrings[i] = this.timeout.getEntries()[i - 1];
					values[i] = this.timeout.getEntryValues()[i - 1];
				}

				this.timeout.setEntries(newStrings);
				this.timeout.setEntryValues(values);
				this.timeout.setValue(String.valueOf(data.getTimeout()));
				this.timeout.setSummary(timeout.getEntry());
				this.timeout.setOnPreferenceChangeListener(new TimeoutChangeListener(this));
			}
		} else {
			// Every other flavor removes the timeout list, and getManagedPreferences adds timeout
			// only under the opposite condition.
			behaviorCategory.removePreference(this.timeout);
		}

		// Launch Action

		if (this.packageName.equals("sms") && SettingsUtil.isAdvanced(this.context)) {
			// Shown only for "sms" on the advanced flavor. The value is read straight from shared
			// preferences under "singleapp_sms_launchaction", with "quickreply" as the default,
			// not from AccentSettings.
			if (SettingsUtil.isManaged(this.context) && SettingsUtil.isMinimal(this.context)) {
				lockPreference(this.context, smsLaunchAction);
			} else {
				if (SettingsUtil.isAdvanced(this.context)) {
					smsLaunchAction.setTitle(this.context.getString(StringIds.LAUNCH_ACTION_TITLE));
				}
				smsLaunchAction.setValue(SettingsUtil.getPreferences(this.context).getString(
						"singleapp_sms_launchaction", "quickreply"));
				smsLaunchAction.setSummary(getEntryLabel(smsLaunchAction, smsLaunchAction.getValue()));
				smsLaunchAction.setOnPreferenceChangeListener(new SmsLaunchActionListener(this));
			}
		} else {
			this.getPreferenceScreen().removePreference(smsLaunchAction);
		}

		// Same handling for "missedcalls": the value comes from the
		// "singleapp_missedcalls_launchaction" key, with "callback" as the default.
		if (this.packageName.equals("missedcalls") && SettingsUtil.isAdvanced(this.context)) {
			if (SettingsUtil.isManaged(this.context) && SettingsUtil.isMinimal(this.context)) {
				lockPreference(this.context, missedCallsLaunchAction);
			} else {
				if (SettingsUtil.isAdvanced(this.context)) {
					missedCallsLaunchAction.setTitle(this.context.getString(StringIds.LAUNCH_ACTION_TITLE));
				}
				missedCallsLaunchAction.setValue(SettingsUtil.getPreferences(this.context).getString(
						"singleapp_missedcalls_launchaction", "callback"));
				missedCallsLaunchAction.setSummary(getEntryLabel(missedCallsLaunchAction,
						missedCallsLaunchAction.getValue()));
				missedCallsLaunchAction.setOnPreferenceChangeListener(new MissedCallsLaunchActionListener(this));
			}
		} else {
			this.getPreferenceScreen().removePreference(missedCallsLaunchAction);
		}

		// Notification Display

		if (SettingsUtil.isAdvanced(this.context)) {
			// The display value is already a string and is set directly; the summary is then
			// looked up from the entry matching that value.
			notificationDisplay.setValue(data.getDisplay());
			notificationDisplay.setSummary(getEntryLabel(notificationDisplay, notificationDisplay.getValue()));
			notificationDisplay.setOnPreferenceChangeListener(new NotificationDisplayListener(this));
		} else {
			this.getPreferenceScreen().removePreference(notificationDisplay);
		}

		// Compact
		if (SettingsUtil.isCompact(this.context)) {
			// The Default entry is added even when the list is about to be locked, so the list
			// always offers it on compact.
			addDefaultEntry(notificationAccent);

			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, notificationAccent);
			} else {
				// Accent Color
				notificationAccent.setValue(String.valueOf(data.getAccent()));
				notificationAccent.setSummary(notificationAccent.getEntry());
				notificationAccent.setOnPreferenceChangeListener(new AccentChangeListener(this));
			}

			// Custom Color
			if (data.getCustomColorFlag() == 1) {
				customColor.setChecked(true);
			} else {
				customColor.setChecked(false);
			}

			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, customColor);
			} else {
				customColor.setOnPreferenceChangeListener(new CustomColorListener(this));
			}

			// Enables the color controls when the box is checked and settings are not managed.
			// updatePreferenceStates runs afterwards and can still disable them, because on
			// compact they are in the managed list.
			if (customColor.isChecked() && !SettingsUtil.isManaged(this.context)) {
				customColor.setEnabled(true);
				textColor.setEnabled(true);
			}

			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, customColorCode);
			} else {
				// The click handlers receive the same AccentSettings instance that was used to
				// fill this screen.
				customColorCode.setOnPreferenceClickListener(new CustomColorCodeClick(this, data));
			}

			// Text Color
			if (SettingsUtil.isManaged(this.context)) {
				lockPreference(this.context, textColor);
			} else {
				textColor.setOnPreferenceClickListener(new TextColorClick(this, data));
			}
		} else {
			appearanceCategory.removePreference(notificationAccent);
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
		}

		// Apply the enabled states

		updatePreferenceStates();
	}

	// On Create Options Menu

	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only modern builds inflate the menu. Item 0 must be a Switch action view for this cast
		// to succeed.
		if (SettingsUtil.isModern()) {
			this.getMenuInflater().inflate(Menus.MONITORING, menu);

			Switch enableSwitch = (Switch) menu.getItem(0).getActionView();

			// Get data handler

			AccentSettings data = AccentSettingsProvider.forPackage(packageName, preferences);

			// The switch starts out matching the per-app enable flag, and its listener is given
			// the settings object so it can update that flag.
			if (data.isEnabled()) {
				enableSwitch.setChecked(true);
			} else {
				enableSwitch.setChecked(false);
			}

			enableSwitch.setOnCheckedChangeListener(new AccessibilityToggleListener(this, data));

		}

		return true;
	}

	// On Options Item Selected

	@Override
	@SuppressLint("NewApi")
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button finishes the activity; super.onOptionsItemSelected still runs for every
		// item.
		case android.R.id.home:
			this.finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// On Resume

	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads settings from SettingsUtil preferences so that a theme or filter changed on
		// another screen shows up on return. This is skipped on minimal, where the appearance
		// category has been removed, and when settings are managed.
		if (!SettingsUtil.isMinimal(context) && !SettingsUtil.isManaged(context)) {
			AccentSettings data = AccentSettingsProvider.forPackage(packageName,
					SettingsUtil.getPreferences(context));

			String packageNameStored = data.getNotificationTheme();

			notificationTheme.setSummary(PackageUtil.getLabel(context, packageNameStored));

			String filterJustChanged = data.getFilter();

			if (filterJustChanged == null || filterJustChanged.equals("")) {
				filter.setSummary(context.getString(StringIds.NO_FILTER_SUMMARY));
			} else {
				filter.setSummary(filterJustChanged);
			}
		}
	}

	// Helper method

	final void updatePreferenceStates() {
		// Single App Managed States + Enable Flag

		AccentSettings data = AccentSettingsProvider.forPackage(packageName, preferences);

		// When the package is enabled, every preference still shown is enabled unless settings are
		// managed; when it is disabled, all of them are disabled. The sound and vibration checks
		// below then override the ringtone and pattern states.
		if (data.isEnabled()) {
			for (Preference current : (List<Preference>) getManagedPreferences()) {
				if (!SettingsUtil.isManaged(context)) {
					current.setEnabled(true);
				}
			}
		} else {
			for (Preference current : (List<Preference>) getManagedPreferences()) {
				current.setEnabled(false);
			}
		}

		// Sound Ringtone on/off

		boolean enabled = SettingsUtil.getPreferences(context).getBoolean("sound_notification", false);
		int soundMode = data.getSoundMode();

		// Mode 1 enables the ringtone and reset entries. Mode -1 enables them only if the global
		// flag is true and settings are not managed; for example, mode -1 with the global flag
		// true and settings unmanaged gives enabled. Any other mode disables both.
		if (soundMode == 1) {
			soundRingtone.setEnabled(true);
			soundRingtoneReset.setEnabled(true);
		} else if (soundMode == -1) {
			if (enabled && !SettingsUtil.isManaged(context)) {
				soundRingtone.setEnabled(true);
				soundRingtoneReset.setEnabled(true);
			} else {
				soundRingtone.setEnabled(false);
				soundRingtoneReset.setEnabled(false);
			}
		} else {
			soundRingtone.setEnabled(false);
			soundRingtoneReset.setEnabled(false);
		}

		// Vibration Pattern on/off

		enabled = SettingsUtil.getPreferences(context).getBoolean("vibration_notification", false);
		int vibrationMode = data.getVibrationMode();

		// Vibration follows the same rule, but with the managed test in the -1 branch condition.
		// So mode -1 under managed settings falls through to the last branch and disables the
		// pattern list.
		if (vibrationMode == 1) {
			vibrationPatternShortcut.setEnabled(true);
		} else if (vibrationMode == -1 && !SettingsUtil.isManaged(context)) {
			if (enabled) {
				vibrationPatternShortcut.setEnabled(true);
			} else {
				vibrationPatternShortcut.setEnabled(false);
			}
		} else {
			vibrationPatternShortcut.setEnabled(false);
		}
	}

	// Helper Method

	private void addDefaultEntry(ListPreference list) {
		// Builds arrays one longer than the current entries, puts DEFAULT and "default" at index
		// 0, and shifts each original pair up by one. The entry values array must be at least as
		// long as the entries.
		CharSequence[] oldStrings = list.getEntries();
		CharSequence[] newStrings = new CharSequence[oldStrings.length + 1];
		CharSequence[] values = new CharSequence[oldStrings.length + 1];
		newStrings[0] = context.getString(StringIds.DEFAULT);
		values[0] = "default";

		for (int i = 1; i < oldStrings.length + 1; i++) {
			newStrings[i] = list.getEntries()[i - 1];
			values[i] = list.getEntryValues()[i - 1];
		}

		list.setEntries(newStrings);
		list.setEntryValues(values);
	}

	// Helper method

	private List getManagedPreferences() {
		// Returns a raw list that callers cast to List<Preference>. Its flavor conditions mirror
		// the removals in onCreate, so the enable loop only touches preferences still on screen.
		List prefs = new ArrayList();
		prefs.add(vibrationNotification);
		prefs.add(vibrationPattern);
		prefs.add(soundNotification);
		prefs.add(soundRingtone);
		prefs.add(soundRingtoneReset);
		prefs.add(privacy);
		if (!SettingsUtil.isMinimal(context)) {
			prefs.add(reminder);
		}
		if (SettingsUtil.isAdvanced(context)) {
			prefs.add(notificationDisplay);
		}
		prefs.add(filter);
		if (!SettingsUtil.isCompact(context)) {
			prefs.add(notificationTheme);
		} else {
			prefs.add(notificationAccent);
			prefs.add(customColor);
			prefs.add(customColorCode);
			prefs.add(textColor);
		}
		if (!SettingsUtil.isLegacy(context) && !SettingsUtil.isCompact(context)) {
			prefs.add(groupNotifications);
		}
		if (SettingsUtil.isLegacy(context) || SettingsUtil.isCompact(context) || SettingsUtil.isAdvanced(context)) {
			prefs.add(timeout);
		}
		return prefs;
	}
}
