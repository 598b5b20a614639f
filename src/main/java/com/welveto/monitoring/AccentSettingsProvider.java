package com.welveto.monitoring;

import android.content.SharedPreferences;

import com.welveto.model.PopupItem;

/**
 * Reads and writes the settings of one monitored package. They live in the default preferences,
 * each under "singleapp." + package + "." + field; only this class spells those keys.
 */
public final class AccentSettingsProvider {
	public static final String ENABLED = "enabled", SOUND_MODE = "soundmode", VIBRATION_MODE = "vibrationmode",
			RINGTONE = "ringtone", VIBRATION_PATTERN = "vibrationpattern", GROUP = "group", THEME = "theme",
			FILTER = "filter", PRIVACY = "privacy", REMINDER = "reminder", TIMEOUT = "timeout",
			DISPLAY = "display", ACCENT = "accent", CUSTOM_COLOR = "customcolor", COLOR = "color",
			TEXT_COLOR = "textcolor";

	private AccentSettingsProvider() {
	}

	public static AccentSettings forPackage(String packageName, SharedPreferences preferences) {
		return new AccentSettings(packageName, preferences);
	}

	public static AccentSettings forItem(PopupItem item, SharedPreferences preferences) {
		return forPackage(item.getPackageName(), preferences);
	}

	public static void put(String packageName, String field, Object value, SharedPreferences preferences) {
		preferences.edit().putString(key(packageName, field), String.valueOf(value)).apply();
	}

	static String key(String packageName, String field) {
		return "singleapp." + packageName + "." + field;
	}
}
