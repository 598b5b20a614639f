/*
 * Writes the action bar switch's new state into the package's ENABLED field, then asks the screen
 * to refresh which rows are enabled.
 */
package com.welveto.preference;

import android.widget.CompoundButton;

import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;

/** The action bar Switch: the package on or off. */
public class AccessibilityToggleListener extends SingleAppListener
		implements CompoundButton.OnCheckedChangeListener {

	public AccessibilityToggleListener(MonitoringSettingsActivity activity, AccentSettings data) {
		super(activity, AccentSettingsProvider.ENABLED);
	}

	/**
	 * A switch has no row summary, so only the store and the state refresh from
	 * SingleAppListener's flow happen here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		store(isChecked);
		// Runs after store, so the refresh follows the value just written.
		activity.updatePreferenceStates();
	}
}
