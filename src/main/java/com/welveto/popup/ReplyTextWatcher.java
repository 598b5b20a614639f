/*
 * Keeps the send button in step with the reply field: only afterTextChanged acts, enabling send
 * once there is at least one character and disabling it when the field is cleared.
 */
package com.welveto.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/** Send is enabled only while the field holds text. */
public class ReplyTextWatcher implements TextWatcher {
	private final Button send;

	public ReplyTextWatcher(PopupActivity activity, Button send) {
		this.send = send;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		send.setEnabled(s.length() > 0);
	}
}
