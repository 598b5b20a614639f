/*
 * Package-manager lookups by package name: whether a package is installed, and its display label.
 */
package com.welveto.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil {

	private PackageUtil() {
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data, since only the lookup's success matters.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The installed package's label, else the name itself (built-in themes, "default"). */
	public static String getLabel(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// The fallback lets built-in theme names and "default" pass through
			// NotificationThemeClick's labels unchanged.
			return packageName;
		}
	}
}
