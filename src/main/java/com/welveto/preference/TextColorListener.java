/*
 * The same colour dialog, storing the global text colour under notification_textcolor.
 */
package com.welveto.preference;

public class TextColorListener extends CustomColorClick {

	public TextColorListener(NotificationPreferencesActivity activity) {
		super(activity, "notification_textcolor");
	}
}
