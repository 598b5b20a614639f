/*
 * Shows the reminder intervals as a single-choice dialog with the stored value checked, then
 * stores the chosen value and shows its entry as the row summary.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import java.util.Arrays;

import com.welveto.R;

/** Chooses the reminder interval in minutes, "0" for off. */
public class RemindersClick implements Preference.OnPreferenceClickListener {
	private final AbstractPreferenceActivity activity;

	public RemindersClick(AbstractPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// values and entries are parallel arrays, so one index picks both the stored string and
		// its label.
		final String[] values = activity.getResources().getStringArray(R.array.reminder_values);
		final String[] entries = activity.getResources().getStringArray(R.array.reminder_entries);
		// indexOf gives -1 when the stored value is not in the array, and then no item is checked.
		int checked = Arrays.asList(values).indexOf(activity.preferences.getString("notification_reminders", "0"));
		new AlertDialog.Builder(activity).setTitle(preference.getTitle())
				.setSingleChoiceItems(entries, checked, (dialog, which) -> {
					// NotificationService parses this string as minutes, so "0" schedules no
					// reminders.
					activity.preferences.edit().putString("notification_reminders", values[which]).apply();
					preference.setSummary(entries[which]);
					// Single-choice items do not close the dialog by themselves.
					dialog.dismiss();
				}).show();
		return true;
	}
}
