/*
 * View button of a page: opens its item through PopupActivity.openItem, with the item fixed when
 * the listener is built.
 */
package com.welveto.popup;

import android.view.View;

import com.welveto.model.PopupItem;

/** The view button: opens the item. */
public class ReplyButtonListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final PopupItem item;

	public ReplyButtonListener(PopupActivity activity, View view, PopupItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		PopupActivity.openItem(activity, item);
	}
}
