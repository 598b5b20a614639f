/*
 * Send button of the reply field: passes the field's current text to ReplyItem.reply, then
 * dismisses the item whether or not sending succeeded.
 */
package com.welveto.popup;

import android.view.View;
import android.widget.EditText;

import com.welveto.model.ReplyItem;

/** Sends the reply, then dismisses the item. */
public class ReplySendListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final EditText editText;
	private final ReplyItem item;

	public ReplySendListener(PopupActivity activity, EditText editText, ReplyItem item) {
		this.activity = activity;
		this.editText = editText;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.reply(activity, editText.getText());
		activity.dismissItem(activity, item);
	}
}
