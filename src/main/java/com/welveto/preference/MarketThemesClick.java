/*
 * Opens the store's search for theme packages from a settings row, or shows a toast when the
 * device has no app for market links.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.welveto.R;

/** The store's search for themes. */
public class MarketThemesClick implements Preference.OnPreferenceClickListener {
	private final Activity activity;

	public MarketThemesClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=lockerpro%20theme"));
		// resolveActivity gives null when no activity handles the intent. Checking first avoids
		// the exception that startActivity would throw.
		if (intent.resolveActivity(activity.getPackageManager()) == null)
			Toast.makeText(activity, R.string.no_market, Toast.LENGTH_SHORT).show();
		else
			activity.startActivity(intent);
		// The click counts as handled in both branches.
		return true;
	}
}
