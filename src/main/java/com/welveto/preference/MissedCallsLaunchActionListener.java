/*
 * Stores the missed-calls launch action as a global string through SmsLaunchActionListener's
 * store, under its own key.
 */
package com.welveto.preference;

public class MissedCallsLaunchActionListener extends SmsLaunchActionListener {

	public MissedCallsLaunchActionListener(MonitoringSettingsActivity activity) {
		super(activity, "singleapp_missedcalls_launchaction");
	}
}
