/*
 * Builds the theme list from six built-in names plus the package names of activities that answer
 * the theme intent, shows their labels in a dialog, and on a pick stores the name and shows its
 * label as the summary. themes and store are the hooks that ThemeClickListener overrides for
 * per-app themes.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welveto.util.PackageUtil;

/** Chooses the popup theme: a built-in one or an installed theme package. */
public class NotificationThemeClick implements Preference.OnPreferenceClickListener {
	final AbstractPreferenceActivity activity;

	public NotificationThemeClick(AbstractPreferenceActivity activity) {
		this.activity = activity;
	}

	List<String> themes() {
		// The list is copied into an ArrayList because Arrays.asList is fixed-size, and the add
		// calls here and in ThemeClickListener would throw on it.
		List<String> themes = new ArrayList<String>(
				Arrays.asList("nexus", "card", "flat", "material", "holo", "banner"));
		// Each matching activity adds its package, so a package with two theme activities appears
		// twice.
		for (ResolveInfo info : activity.getPackageManager()
				.queryIntentActivities(new Intent("com.welveto.lockerpro.THEME"), 0))
			themes.add(info.activityInfo.packageName);
		return themes;
	}

	void store(String theme) {
		// The global theme that SettingsUtil's style checks compare against, with "nexus" as their
		// default.
		activity.preferences.edit().putString("notification_theme", theme).apply();
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final List<String> themes = themes();
		final String[] labels = new String[themes.size()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = PackageUtil.getLabel(activity, themes.get(i));
		new AlertDialog.Builder(activity).setTitle(preference.getTitle()).setItems(labels, (dialog, which) -> {
			// which indexes themes and labels alike because labels was filled in the same order.
			store(themes.get(which));
			preference.setSummary(labels[which]);
		}).show();
		return true;
	}
}
