/*
 * Hub row that reopens the tutorial by starting Tutorial1Activity.
 */
package com.welveto.lockerpro;

import android.content.Intent;

public class TutorialClickListener extends ScreenClickListener {

	public TutorialClickListener(LockerProPreferences activity) {
		super(activity, new Intent(activity, Tutorial1Activity.class));
	}
}
