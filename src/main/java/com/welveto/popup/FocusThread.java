/*
 * Focuses the reply field from a background thread after a short pause, then switches to the UI
 * thread for the view work.
 */
package com.welveto.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** After a short pause, focuses the reply field and shows the keyboard. */
public class FocusThread extends Thread {
	private final PopupActivity activity;
	private final EditText editText;

	public FocusThread(PopupActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		try {
			// An interrupt during the 200 ms wait skips both the focus and the keyboard.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			return;
		}
		// Views and the input method must be handled on the UI thread, so the work is posted with
		// runOnUiThread.
		activity.runOnUiThread(() -> {
			editText.requestFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
		});
	}
}
