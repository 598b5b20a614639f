/*
 * A popup item that can answer its notification: it keeps the action whose RemoteInput takes the
 * reply, and reply sends that action's intent with the text filled in.
 */
package com.welveto.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/** An item whose notification takes a reply through a RemoteInput action. */
public class ReplyItem extends PopupItem {
	private final Notification.Action action;

	public ReplyItem(String packageName, String appPackage, String title, String subtitle, String body,
			PendingIntent contentIntent, Bitmap picture, Notification.Action action) {
		super(packageName, appPackage, title, subtitle, body, contentIntent, picture);
		this.action = action;
	}

	@Override
	public boolean isReply() {
		return true;
	}

	/** Fills the action's RemoteInput with the text and sends the action. */
	public void reply(Context context, CharSequence text) {
		Bundle results = new Bundle();
		// Every RemoteInput of the action gets the same text, each under its own result key.
		for (RemoteInput input : action.getRemoteInputs())
			results.putCharSequence(input.getResultKey(), text);
		Intent intent = new Intent();
		RemoteInput.addResultsToIntent(action.getRemoteInputs(), intent, results);
		try {
			// Sending with a fill-in intent adds the reply results to the action's PendingIntent
			// for the posting app; if the intent was cancelled, the exception is logged and the
			// reply is not delivered.
			action.actionIntent.send(context, 0, intent);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
}
