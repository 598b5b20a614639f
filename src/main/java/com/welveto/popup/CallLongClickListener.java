/*
 * A long press on the call icon shows the call-back string in a toast as the icon's name.
 */
package com.welveto.popup;

import com.welveto.R;

public class CallLongClickListener extends ContactLongClickListener {

	public CallLongClickListener(PopupActivity activity) {
		super(activity, activity.getString(R.string.call_back));
	}
}
