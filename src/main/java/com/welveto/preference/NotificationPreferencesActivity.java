/*
 * Builds the global notification settings screen. It loads the modern XML on the advanced flavor
 * and the shared XML otherwise, then binds the preferences by key. A flavor chain then removes,
 * hides or disables preferences and attaches click handlers for themes, tests, reminders and
 * colors. The chain is tested in order: minimal, advanced, classic, legacy, compact. Only the
 * first match applies, and if none matches the XML layout is left as declared. The theme summary
 * always shows the label of the package stored under "notification_theme", default "nexus", and
 * onResume refreshes it.
 */
package com.welveto.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.PreferenceXml;
import com.welveto.StringIds;
import com.welveto.util.PackageUtil;
import com.welveto.util.SettingsUtil;

/*
 * Notification
 */

@SuppressWarnings({ "deprecation" })
public class NotificationPreferencesActivity extends AbstractPreferenceActivity {

	// notificationPosition and notificationPositionList are bound to the same
	// "notification_position" key, so both refer to one preference.
	Preference marketThemes, test, bannersWhenScreenOn, swipeToLaunch, notificationPosition, timeout, timeFormat;
	Preference theme, wake, contactPicture, contactPicturePopup;
	ListPreference size, popupDisplay, accent, popupBackground, privacy, notificationPositionList;
	CheckBoxPreference customColor;
	Preference customColorCode, textColor;
	Preference reminders;
	PreferenceCategory appearanceCategory, behaviorCategory;

	// On Create

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(context.getText(StringIds.NOTIFICATION_TITLE));

		// Add preferences from resource file to activity

		if (SettingsUtil.isAdvanced(context)) {
			addPreferencesFromResource(PreferenceXml.NOTIFICATION_MODERN);
		} else {
			addPreferencesFromResource(PreferenceXml.NOTIFICATION);
		}

		// Set object references

		marketThemes = findPreference("notification_marketthemes");
		test = findPreference("notification_test");
		bannersWhenScreenOn = findPreference("notification_bannerswhenscreenon");
		swipeToLaunch = findPreference("notification_swipetolaunch");
		notificationPosition = findPreference("notification_position");
		timeFormat = findPreference("lockscreen_timeformat");
		timeout = findPreference("notification_timeout");
		theme = findPreference("notification_theme");
		size = (ListPreference) findPreference("notification_size");
		popupDisplay = (ListPreference) findPreference("notification_popupdisplay");
		accent = (ListPreference) findPreference("notification_accent");
		customColor = (CheckBoxPreference) findPreference("notification_customcolor");
		customColorCode = findPreference("notification_customcolorcode");
		textColor = findPreference("notification_textcolor");
		wake = findPreference("notification_wake");
		contactPicture = findPreference("notification_contactpicture");
		contactPicturePopup = findPreference("notification_contactpicturepopup");
		privacy = (ListPreference) findPreference("notification_privacy");
		notificationPositionList = (ListPreference) findPreference("notification_position");
		popupBackground = (ListPreference) findPreference("notification_popupbackground");
		reminders = findPreference("notification_reminders");
		appearanceCategory = (PreferenceCategory) findPreference("appearance");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");

		// Customize Preference states per Android flavor

		if (SettingsUtil.isMinimal(context)) {
			// Minimal removes most appearance and behavior entries from their categories outright
			// and handles the rest by key through setPreferenceEnabled and setPreferenceVisible.
			setPreferenceEnabled("notification_contactpicture", false);
			setPreferenceVisible("notification_privacy", false);
			setPreferenceEnabled("notification_wake", true);
			setPreferenceEnabled("notification_actions", false);
			behaviorCategory.removePreference(test);
			appearanceCategory.removePreference(accent);
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
			appearanceCategory.removePreference(theme);
			appearanceCategory.removePreference(marketThemes);
			appearanceCategory.removePreference(timeFormat);
			appearanceCategory.removePreference(notificationPosition);
			behaviorCategory.removePreference(timeout);
			appearanceCategory.removePreference(size);
			behaviorCategory.removePreference(popupBackground);
			behaviorCategory.removePreference(reminders);
			behaviorCategory.removePreference(popupDisplay);
			appearanceCategory.removePreference(contactPicturePopup);
			setPreferenceEnabled("notification_bannerswhenscreenon", false);
		} else if (SettingsUtil.isAdvanced(context)) {
			setPreferenceEnabled("notification_contactpicture", false);
			setPreferenceVisible("notification_privacy", false);
			setPreferenceEnabled("notification_wake", true);
			setPreferenceVisible("notification_popupdisplay", true);
			setPreferenceVisible("lockscreen_timeformat", true);
			setPreferenceVisible("notification_timeout", true);
			setPreferenceVisible("notification_position", true);
			setPreferenceVisible("notification_size", false);
			setPreferenceVisible("notification_popupbackground", false);
			setPreferenceEnabled("notification_contactpicturepopup", false);

			// The theme summary shows the label of the stored theme package, defaulting to
			// "nexus"; when settings are managed, the theme entry is locked instead.
			String packageNameStored = SettingsUtil.getPreferences(context).getString(
					"notification_theme", "nexus");

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, theme);
			} else {
				theme.setSummary(PackageUtil.getLabel(context, packageNameStored));
				theme.setOnPreferenceClickListener(new NotificationThemeClick(this));
			}

			// The separate banner and alert test entries are looked up and wired only in this
			// branch; both click handlers are attached without a managed check.
			Preference testBanner = findPreference("notification_testbanner");
			Preference testAlert = findPreference("notification_testalert");
			testBanner.setOnPreferenceClickListener(new TestBannerClick(this));
			testAlert.setOnPreferenceClickListener(new TestClick(this));

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, reminders);
			} else {
				reminders.setOnPreferenceClickListener(new RemindersClick(this));
			}
		} else if (SettingsUtil.isClassic(context)) {
			setPreferenceEnabled("notification_contactpicture", false);
			setPreferenceVisible("notification_privacy", false);
			setPreferenceEnabled("notification_wake", true);
			setPreferenceVisible("notification_popupbackground", false);
			setPreferenceEnabled("notification_actions", false);
			// Classic and legacy reuse the single test entry but give it different titles,
			// TEST_TITLE here and TEST_ALERT_TITLE in legacy.
			test.setTitle(context.getString(StringIds.TEST_TITLE));
			test.setOnPreferenceClickListener(new TestClick(this));
			appearanceCategory.removePreference(accent);
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
			appearanceCategory.removePreference(contactPicturePopup);
			marketThemes.setOnPreferenceClickListener(new MarketThemesClick(this));

			String packageNameStored = SettingsUtil.getPreferences(context).getString(
					"notification_theme", "nexus");

			// In classic and legacy, the theme summary and click handler are set up without the
			// managed check used in the advanced branch.
			theme.setSummary(PackageUtil.getLabel(context, packageNameStored));
			theme.setOnPreferenceClickListener(new NotificationThemeClick(this));
			setPreferenceVisible("lockscreen_timeformat", true);
			setPreferenceVisible("notification_popupdisplay", true);
			appearanceCategory.removePreference(notificationPosition);
			behaviorCategory.removePreference(timeout);
			appearanceCategory.removePreference(size);
			behaviorCategory.removePreference(bannersWhenScreenOn);

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, reminders);
			} else {
				reminders.setOnPreferenceClickListener(new RemindersClick(this));
			}
		} else if (SettingsUtil.isLegacy(context)) {
			setPreferenceEnabled("notification_contactpicture", false);
			setPreferenceVisible("notification_privacy", false);
			setPreferenceEnabled("notification_wake", true);
			setPreferenceEnabled("notification_actions", false);
			test.setTitle(context.getString(StringIds.TEST_ALERT_TITLE));
			test.setOnPreferenceClickListener(new TestClick(this));
			appearanceCategory.removePreference(accent);
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
			behaviorCategory.removePreference(popupBackground);
			appearanceCategory.removePreference(contactPicturePopup);
			marketThemes.setOnPreferenceClickListener(new MarketThemesClick(this));

			String packageNameStored = SettingsUtil.getPreferences(context).getString(
					"notification_theme", "nexus");

			theme.setSummary(PackageUtil.getLabel(context, packageNameStored));
			theme.setOnPreferenceClickListener(new NotificationThemeClick(this));
			behaviorCategory.removePreference(bannersWhenScreenOn);
			behaviorCategory.removePreference(popupDisplay);
			setPreferenceVisible("lockscreen_timeformat", true);
			setPreferenceVisible("notification_timeout", true);
			setPreferenceVisible("notification_position", true);
			setPreferenceVisible("notification_size", false);

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, reminders);
			} else {
				reminders.setOnPreferenceClickListener(new RemindersClick(this));
			}
		} else if (SettingsUtil.isCompact(context)) {
			setPreferenceEnabled("notification_contactpicture", false);
			setPreferenceVisible("notification_privacy", false);
			setPreferenceEnabled("notification_wake", true);
			setPreferenceEnabled("notification_actions", false);
			test.setTitle(context.getString(StringIds.TEST_ALERT_TITLE));
			test.setOnPreferenceClickListener(new TestClick(this));
			appearanceCategory.removePreference(theme);
			appearanceCategory.removePreference(marketThemes);
			appearanceCategory.removePreference(contactPicturePopup);
			behaviorCategory.removePreference(popupBackground);
			// Compact hides the accent list and disables the custom color toggle, while the color
			// code and text color entries still get click handlers unless settings are managed.
			setPreferenceVisible("notification_accent", false);
			setPreferenceEnabled("notification_customcolor", false);

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, customColorCode);
			} else {
				customColorCode.setOnPreferenceClickListener(new CustomColorClick(this));
			}

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, textColor);
			} else {
				textColor.setOnPreferenceClickListener(new TextColorListener(this));
			}

			behaviorCategory.removePreference(bannersWhenScreenOn);
			behaviorCategory.removePreference(popupDisplay);
			setPreferenceVisible("lockscreen_timeformat", true);
			setPreferenceVisible("notification_timeout", true);
			setPreferenceVisible("notification_position", true);
			setPreferenceVisible("notification_size", false);

			if (SettingsUtil.isManaged(context)) {
				lockPreference(context, reminders);
			} else {
				reminders.setOnPreferenceClickListener(new RemindersClick(this));
			}
		}

	}

	// On Resume

	@Override
	protected void onResume() {
		// The theme field keeps its reference even after minimal removes the entry from its
		// category, so this summary update always has a target. The summary is refreshed before
		// super.onResume().
		String packageNameStored = SettingsUtil.getPreferences(context).getString(
				"notification_theme", "nexus");
		theme.setSummary(PackageUtil.getLabel(context, packageNameStored));
		super.onResume();
	}
}
