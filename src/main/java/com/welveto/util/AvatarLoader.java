/*
 * Picks the drawables for a popup page: the contact's bitmap when showing it is allowed and a
 * picture exists, otherwise the icon of the item's source app. Only the contact picture gets level
 * 1 set.
 */
package com.welveto.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welveto.model.PopupItem;

/** Pictures of a popup page. Level 1 marks a real contact picture, level 0 the app's icon. */
public final class AvatarLoader {

	private AvatarLoader() {
	}

	public static Drawable getContactImage(Context context, PopupItem item, boolean showContact) {
		// Both conditions are needed: with showContact false, the app icon is used even when a
		// picture exists.
		if (showContact && item.getPicture() != null) {
			BitmapDrawable picture = new BitmapDrawable(context.getResources(), item.getPicture());
			picture.setLevel(1);
			return picture;
		}
		// The icon comes from appPackage, not the settings key, so an SMS item shows the SMS app's
		// icon. It is null when that app is not installed.
		return SettingsUtil.loadIcon(context, item.getAppPackage());
	}

	public static BitmapDrawable getBadgeIcon(Context context, PopupItem item) {
		Drawable icon = SettingsUtil.loadIcon(context, item.getAppPackage());
		// Null when the app is missing or its icon is not a bitmap.
		return icon instanceof BitmapDrawable ? (BitmapDrawable) icon : null;
	}
}
