package com.welveto.popup;

import android.view.View;

import com.welveto.model.PopupItem;

/** The call icon of a missed call dials the caller. */
public class CallClickListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final PopupItem item;

	public CallClickListener(PopupActivity activity, PopupItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.call(activity);
		activity.dismissItem(activity, item);
	}
}
