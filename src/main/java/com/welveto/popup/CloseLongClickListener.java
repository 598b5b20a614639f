package com.welveto.popup;

import android.view.View;

/** A long press on close dismisses every item. */
public class CloseLongClickListener implements View.OnLongClickListener {
	private final PopupActivity activity;

	public CloseLongClickListener(PopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		PopupActivity.dismissAll(activity);
		return true;
	}
}
