/*
 * Static helpers over the default SharedPreferences, the SDK level, the device's low-RAM flag, the
 * managed configuration and the chosen popup theme. The style checks compare the global
 * notification_theme, which NotificationThemeClick writes, against one fixed name each.
 */
package com.welveto.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.preference.PreferenceManager;

/**
 * Preferences, the Android flavor and the popup style. Exactly one flavor is true: minimal on a
 * low-RAM device, otherwise legacy below SDK 14, classic below 16, compact below 18, else advanced.
 */
public final class SettingsUtil {

	private SettingsUtil() {
	}

	public static SharedPreferences getPreferences(Context context) {
		// The default shared preferences file, the same store that the settings screens and
		// NotificationService read and write.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The same store as getPreferences.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return getPreferences(context);
	}

	public static boolean isModern() {
		// True from SDK 11 on.
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean supportsRotation() {
		// Rotation support follows the same SDK 11 boundary.
		return isModern();
	}

	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= 14;
	}

	public static boolean hasMaterialColors() {
		return Build.VERSION.SDK_INT >= 21;
	}

	public static boolean isLiteMode(Context context) {
		// The low-RAM flag alone decides minimal, whatever the SDK level.
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
	}

	public static boolean isMinimal(Context context) {
		return isLiteMode(context);
	}

	public static boolean isLegacy(Context context) {
		// For example, SDK 10 on a device that is not low-RAM is legacy.
		return !isMinimal(context) && Build.VERSION.SDK_INT < 14;
	}

	public static boolean isClassic(Context context) {
		// SDK 14 and 15 are classic.
		return !isMinimal(context) && Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 16;
	}

	public static boolean isCompact(Context context) {
		// SDK 16 and 17 are compact.
		return !isMinimal(context) && Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 18;
	}

	public static boolean isAdvanced(Context context) {
		// SDK 18 and above, for example 21, is advanced unless the device is low-RAM.
		return !isMinimal(context) && Build.VERSION.SDK_INT >= 18;
	}

	/** An administrator set a managed configuration for this app. */
	public static boolean isManaged(Context context) {
		Bundle restrictions = ((UserManager) context.getSystemService(Context.USER_SERVICE))
				.getApplicationRestrictions(context.getPackageName());
		// A null or empty restrictions bundle means the app is not managed.
		return restrictions != null && !restrictions.isEmpty();
	}

	private static boolean isStyle(Context context, String style) {
		// With no theme stored, "nexus" is compared, so none of the five checks is true. An
		// installed theme's package name matches none of them either.
		return style.equals(getPreferences(context).getString("notification_theme", "nexus"));
	}

	public static boolean isCardStyle(Context context) {
		return isStyle(context, "card");
	}

	public static boolean isFlatStyle(Context context) {
		return isStyle(context, "flat");
	}

	public static boolean isMaterialStyle(Context context) {
		return isStyle(context, "material");
	}

	public static boolean isHoloStyle(Context context) {
		return isStyle(context, "holo");
	}

	public static boolean isBannerStyle(Context context) {
		return isStyle(context, "banner");
	}

	/** The installed app's icon, or null. */
	public static Drawable loadIcon(Context context, String packageName) {
		try {
			// A package that is not installed gives null, which AvatarLoader passes on to its
			// callers.
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
