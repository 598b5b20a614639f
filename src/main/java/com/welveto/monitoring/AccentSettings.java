package com.welveto.monitoring;

import android.content.SharedPreferences;

import static com.welveto.monitoring.AccentSettingsProvider.*;

/**
 * The settings of one monitored package, read from the preferences. Modes are -1 (follow the
 * global switch), 0 (off) or 1 (on); "default" follows the global value.
 */
public class AccentSettings {
	private final String packageName;
	private final SharedPreferences preferences;

	AccentSettings(String packageName, SharedPreferences preferences) {
		this.packageName = packageName;
		this.preferences = preferences;
	}

	private String get(String field, String fallback) {
		return preferences.getString(key(packageName, field), fallback);
	}

	private int getInt(String field, int fallback) {
		return Integer.parseInt(get(field, String.valueOf(fallback)));
	}

	private boolean getBoolean(String field) {
		return Boolean.parseBoolean(get(field, "false"));
	}

	public boolean isEnabled() {
		return getBoolean(ENABLED);
	}

	public int getSoundMode() {
		return getInt(SOUND_MODE, -1);
	}

	public int getVibrationMode() {
		return getInt(VIBRATION_MODE, -1);
	}

	/** "" is the default sound. */
	public String getRingtoneUri() {
		return get(RINGTONE, "");
	}

	public String getVibrationPatternIndex() {
		return get(VIBRATION_PATTERN, "default");
	}

	public boolean isGroupNotifications() {
		return getBoolean(GROUP);
	}

	public String getNotificationTheme() {
		return get(THEME, "default");
	}

	public String getTheme() {
		return getNotificationTheme();
	}

	public String getFilter() {
		return get(FILTER, "");
	}

	public String getPrivacy() {
		return get(PRIVACY, "default");
	}

	public boolean isReminderEnabled() {
		return getBoolean(REMINDER);
	}

	/** Seconds; -1 follows the global timeout. */
	public int getTimeout() {
		return getInt(TIMEOUT, -1);
	}

	/** "alert", "banner" or "none". */
	public String getDisplay() {
		return get(DISPLAY, "alert");
	}

	public String getAccent() {
		return get(ACCENT, "default");
	}

	/** 1 when the package's own colour is used. */
	public int getCustomColorFlag() {
		return getBoolean(CUSTOM_COLOR) ? 1 : 0;
	}

	public int getColorMode() {
		return getCustomColorFlag();
	}

	public int getColor() {
		return getInt(COLOR, 0xff8acf25);
	}
}
