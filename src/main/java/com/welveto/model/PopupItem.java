/*
 * Holds one popup page's texts, picture and content intent, and builds them from a posted
 * Notification. fromNotification picks the type: GroupedItem when grouping is on, ReplyItem when
 * an action takes a RemoteInput, otherwise a plain item. open sends the content intent, while call
 * dials the subtitle, which for a missed call is the notification's text.
 */
package com.welveto.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;

import com.welveto.util.PackageUtil;

/**
 * One popup page. The package is the monitored one: the real package, or "sms" / "missedcalls";
 * the app package is the one that posted the notification.
 */
public class PopupItem {
	protected final String packageName, appPackage;
	protected String title, subtitle, body;
	protected PendingIntent contentIntent;
	protected Bitmap picture;
	/**
	 * The number of notifications this item stands for; GroupedItem.merge raises it by one for
	 * each notification it absorbs.
	 */
	protected int count = 1;

	public PopupItem(String packageName, String appPackage, String title, String subtitle, String body,
			PendingIntent contentIntent, Bitmap picture) {
		this.packageName = packageName;
		this.appPackage = appPackage;
		this.title = title;
		this.subtitle = subtitle;
		this.body = body;
		this.contentIntent = contentIntent;
		this.picture = picture;
	}

	/**
	 * Builds the item for a notification: grouped when the package groups its notifications, else a
	 * reply item when an action takes a RemoteInput, else a plain item.
	 */
	public static PopupItem fromNotification(Context context, String packageName, String appPackage,
			Notification notification, boolean grouped) {
		// Bundle.EMPTY makes the lookups below return null instead of failing when the
		// notification has no extras.
		Bundle extras = notification.extras == null ? Bundle.EMPTY : notification.extras;
		String title = text(extras.getCharSequence(Notification.EXTRA_TITLE));
		CharSequence body = extras.getCharSequence(Notification.EXTRA_TEXT);
		// Falls back to the ticker text when there is no EXTRA_TEXT; both may be null, which
		// text() turns into an empty string.
		if (body == null)
			body = notification.tickerText;
		String subText = text(extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
		// With no sub text, the subtitle becomes the posting app's label: a notification with sub
		// text "work" shows "work", and one without shows the app's label.
		String subtitle = subText.isEmpty() ? PackageUtil.getLabel(context, appPackage) : subText;
		// For a missed call the subtitle is replaced by the body, which call() then dials as the
		// number.
		if (packageName.equals("missedcalls"))
			subtitle = text(body);
		Bitmap picture = bitmapOf(context, notification.getLargeIcon());
		if (grouped)
			return new GroupedItem(packageName, appPackage, title, subtitle, text(body),
					notification.contentIntent, picture, subText,
					GroupedItem.actionsOf(context, notification));
		// Only the first action with at least one RemoteInput is kept for replies; grouped items
		// never become reply items, because that branch has already returned.
		if (notification.actions != null)
			for (Notification.Action action : notification.actions)
				if (action.getRemoteInputs() != null && action.getRemoteInputs().length > 0)
					return new ReplyItem(packageName, appPackage, title, subtitle, text(body),
							notification.contentIntent, picture, action);
		return new PopupItem(packageName, appPackage, title, subtitle, text(body),
				notification.contentIntent, picture);
	}

	static Bitmap bitmapOf(Context context, Icon icon) {
		Drawable drawable = icon == null ? null : icon.loadDrawable(context);
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	static String text(CharSequence text) {
		return text == null ? "" : text.toString();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Bitmap getPicture() {
		return picture;
	}

	public int getCount() {
		return count;
	}

	public boolean isReply() {
		return false;
	}

	public boolean isGrouped() {
		return false;
	}

	public boolean isCall() {
		return packageName.equals("missedcalls");
	}

	/** Sends the notification's content intent. */
	public void open(Context context) {
		// With no content intent open does nothing; a cancelled intent is logged and ignored.
		if (contentIntent != null)
			try {
				contentIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
	}

	/** Dials the caller, the subtitle of a missed call. */
	public void call(Context context) {
		// ACTION_DIAL only fills the dialer with the number; FLAG_ACTIVITY_NEW_TASK is needed
		// because the context passed in need not be an activity.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + subtitle))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
