/*
 * Close button of a page: dismisses only that page's item through PopupActivity.dismissItem, with
 * the item fixed when the listener is built.
 */
package com.welveto.popup;

import android.view.View;

import com.welveto.model.PopupItem;

/** Close: dismisses that page's item. */
public class CloseClickListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final PopupItem item;

	public CloseClickListener(PopupActivity activity, View spacer, View view, PopupItem item, View swipeTarget) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.dismissItem(activity, item);
	}
}
