/*
 * Stores the package's SOUND_MODE. alert() plays a sound on 1, or on -1 when the global
 * sound_notification is set.
 */
package com.welveto.preference;

import com.welveto.monitoring.AccentSettingsProvider;

public class SoundNotificationListener extends SingleAppListener {

	public SoundNotificationListener(MonitoringSettingsActivity activity) {
		super(activity, AccentSettingsProvider.SOUND_MODE);
	}
}
