/*
 * A popup item that absorbs later notifications of the same package: merge replaces its texts,
 * picture, intent and actions with the newer ones and raises the count. Actions are copied from
 * the platform's Notification.Action into the simple Action holder, with each icon turned into a
 * bitmap.
 */
package com.welveto.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/** An item that later notifications of its package merge into. */
public class GroupedItem extends PopupItem {

	/** One action of the notification. */
	public static class Action {
		public Bitmap icon;
		public CharSequence title;
		public PendingIntent intent;
	}

	private String subText;
	private Action[] actions;

	public GroupedItem(String packageName, String appPackage, String title, String subtitle, String body,
			PendingIntent contentIntent, Bitmap picture, String subText, Action[] actions) {
		super(packageName, appPackage, title, subtitle, body, contentIntent, picture);
		this.subText = subText;
		this.actions = actions;
	}

	static Action[] actionsOf(Context context, Notification notification) {
		// A notification without actions yields a zero-length array rather than null.
		Notification.Action[] source = notification.actions == null ? new Notification.Action[0]
				: notification.actions;
		Action[] actions = new Action[source.length];
		for (int i = 0; i < source.length; i++) {
			actions[i] = new Action();
			// bitmapOf returns null unless the icon loads as a BitmapDrawable, so an action's icon
			// can be null.
			actions[i].icon = bitmapOf(context, source[i].getIcon());
			actions[i].title = source[i].title;
			actions[i].intent = source[i].actionIntent;
		}
		return actions;
	}

	/** Takes the newer notification's texts, pictures and actions, and counts it. */
	public void merge(GroupedItem newer) {
		// count starts at 1, so after two merges it reads 3: the first notification plus two newer
		// ones.
		count++;
		title = newer.title;
		subtitle = newer.subtitle;
		body = newer.body;
		subText = newer.subText;
		contentIntent = newer.contentIntent;
		picture = newer.picture;
		actions = newer.actions;
	}

	@Override
	public boolean isGrouped() {
		return true;
	}

	public String getSubText() {
		return subText;
	}

	public Action[] getActions() {
		return actions;
	}
}
