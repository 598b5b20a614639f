/*
 * Hub row that starts NotificationPreferencesActivity; the intent is built once and reused for
 * every click.
 */
package com.welveto.lockerpro;

import android.content.Intent;

import com.welveto.preference.NotificationPreferencesActivity;

public class NotificationsClickListener extends ScreenClickListener {

	public NotificationsClickListener(LockerProPreferences activity) {
		super(activity, new Intent(activity, NotificationPreferencesActivity.class));
	}
}
