/*
 * Reply icon of a page: hands the item and its page layout to PopupActivity.setupReply.
 */
package com.welveto.popup;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.model.PopupItem;
import com.welveto.model.ReplyItem;

/** The reply icon shows the reply field. */
public class ActionClickListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final PopupItem item;
	private final RelativeLayout view;

	public ActionClickListener(PopupActivity activity, PopupItem item, RelativeLayout view) {
		this.activity = activity;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The item must be a ReplyItem; any other item throws ClassCastException here.
		activity.setupReply((ReplyItem) item, view);
	}
}
