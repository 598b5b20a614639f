/*
 * Hub row that opens the system accessibility settings screen through ScreenClickListener's
 * startActivity.
 */
package com.welveto.lockerpro;

import android.content.Intent;
import android.provider.Settings;

public class AdvancedClickListener extends ScreenClickListener {

	public AdvancedClickListener(LockerProPreferences activity) {
		super(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}
}
