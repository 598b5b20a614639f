/*
 * Stores the package's RINGTONE URI and shows the ringtone's title as the row summary.
 */
package com.welveto.preference;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.AccentSettingsProvider;

public class RingtoneChangeListener extends SingleAppListener {

	public RingtoneChangeListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.RINGTONE);
	}

	/** The summary is the ringtone's title, as onCreate shows it. */
	@Override
	CharSequence summary(Preference preference, String uri) {
		// An empty URI means the default sound: alert() then uses the global sound_ringtone, and
		// after that the system notification sound.
		if (uri.equals(""))
			return activity.getString(StringIds.DEFAULT);
		Ringtone ringtone = RingtoneManager.getRingtone(activity, Uri.parse(uri));
		// getRingtone can return null for a URI that does not resolve, which leaves the row
		// without a summary.
		return ringtone == null ? null : ringtone.getTitle(activity);
	}
}
