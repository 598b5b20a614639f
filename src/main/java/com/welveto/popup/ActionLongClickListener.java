/*
 * A long press on the reply icon shows the app's reply string in a toast as the icon's name.
 */
package com.welveto.popup;

import com.welveto.R;

public class ActionLongClickListener extends ContactLongClickListener {

	public ActionLongClickListener(PopupActivity activity) {
		super(activity, activity.getString(R.string.reply));
	}
}
