/*
 * Opens a dialog with a text field when its row is clicked, parses the typed text as a colour on
 * OK and writes the resulting int under the key. Subclasses keep the dialog and parsing but
 * override store to send the colour elsewhere, such as a package's per-app settings.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.graphics.Color;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.welveto.R;

/** Takes a colour "#RRGGBB" and stores it under its key; what is not a colour is refused. */
public class CustomColorClick implements Preference.OnPreferenceClickListener {
	/**
	 * Package-private so that subclasses can reach the activity's preferences and cast it to the
	 * screen type they were built with.
	 */
	final AbstractPreferenceActivity activity;
	private final String key;

	public CustomColorClick(NotificationPreferencesActivity activity) {
		// The global custom notification colour is the default key.
		this(activity, "notification_customcolorcode");
	}

	CustomColorClick(AbstractPreferenceActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final EditText field = new EditText(activity);
		field.setHint("#RRGGBB");
		new AlertDialog.Builder(activity).setTitle(preference.getTitle()).setView(field)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> apply(field.getText().toString()))
				.setNegativeButton(android.R.string.cancel, null).show();
		// True marks the click as handled, so no further click processing runs.
		return true;
	}

	private void apply(String text) {
		int color;
		try {
			// Trimming lets " #FF0000 " parse. Color.parseColor also takes "#AARRGGBB" and a few
			// colour names. An empty entry fails at its first character with an index error rather
			// than IllegalArgumentException, hence the two catch types.
			color = Color.parseColor(text.trim());
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			Toast.makeText(activity, R.string.invalid_color, Toast.LENGTH_SHORT).show();
			// On bad input nothing is stored, and the previous colour stays.
			return;
		}
		store(key, color);
	}

	/**
	 * The hook where subclasses choose the destination: here an int in the global preferences
	 * under the given key.
	 */
	void store(String key, int color) {
		activity.preferences.edit().putInt(key, color).apply();
	}
}
