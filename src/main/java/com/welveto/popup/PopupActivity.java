/*
 * Shows the pending notification items as swipeable pages in a ViewPager, with bindView styling
 * each page from preferences, per-app accent settings, and either an installed theme package or
 * the app's own theme-suffixed resources. The item list lives in the popup manager reached through
 * NotificationService, and the adapter, the page indicator and the dismiss paths all read that
 * shared list. onCreate stores the activity in the static instance field, and the static helpers
 * finish the activity through that field, so they rely on onCreate having run first. Dismissing
 * removes items from the manager and refreshes the pager, and the activity finishes once the list
 * is empty. The "reply" intent extra switches reply-capable pages to an inline text field with a
 * send button.
 */
package com.welveto.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveto.R;
import com.welveto.helper.HelperUtil;
import com.welveto.lock.LockScreenUtil;
import com.welveto.model.GroupedItem;
import com.welveto.model.PopupItem;
import com.welveto.model.ReplyItem;
import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;
import com.welveto.reminder.ReminderReceiver;
import com.welveto.service.NotificationService;
import com.welveto.util.AvatarLoader;
import com.welveto.util.PackageUtil;
import com.welveto.util.SettingsUtil;
import com.welveto.view.EmojiTextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PopupActivity extends Activity {

	/**
	 * Last created activity, set in onCreate and never reset here; dismissAll, openItem and
	 * dismissItem call finish() on it, so they must only run after an activity has been created.
	 */
	protected static PopupActivity instance = null;
	/**
	 * This app's own package name, used as the "<package>:type/name" prefix when looking up
	 * built-in theme resources by name.
	 */
	private String packageName;
	/**
	 * Application context set in onCreate; every preference read and resource lookup in bindView
	 * goes through it.
	 */
	Context appContext;
	private PopupPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	
	HelperUtil helper;
	/**
	 * From the notification_contactpicture preference, which defaults to true unless lite mode is
	 * on; passed to AvatarLoader when building each page's image.
	 */
	protected boolean showContactPicture;
	/**
	 * From the notification_actions preference, which defaults to true unless lite mode is on;
	 * together with lite mode it decides whether per-item action buttons are wired and shown.
	 */
	protected boolean showActions;
	private boolean pendingDismiss;
	/**
	 * True only when the launching intent has extras with "reply" set; it stays false when there
	 * are no extras.
	 */
	private boolean replyMode = false;

	/**
	 * Returns the most recently created activity, or null if none has been created yet.
	 */
	public static PopupActivity getInstance() {
		return instance;
	}

	/**
	 * Clears everything: it cancels reminders and the manager's items, swaps in an empty list,
	 * reports the popup closed, then finishes the activity without an exit animation. The back key
	 * uses this.
	 */
	public static void dismissAll(Context context) {
		ReminderReceiver.cancelReminders(context);
		NotificationService.getInstance().getPopupManager().cancelAll();
		// A fresh empty list replaces the old one, so getPendingItems() returns an empty list from
		// now on.
		NotificationService.getInstance().getPopupManager().setItems(new ArrayList());
		NotificationService.getInstance().getPopupManager().onPopupClosed();
		instance.finish();
		// Calling overridePendingTransition(0, 0) right after finish() suppresses the close
		// animation.
		instance.overridePendingTransition(0, 0);
	}

	/**
	 * Hands the item to LockScreenUtil only while items are still pending. It removes that item
	 * and then drops all the others, so opening one item discards the rest. In every case it
	 * reports the popup closed and the item opened, then finishes.
	 */
	static void openItem(Context context, PopupItem item) {
		ReminderReceiver.cancelReminders(context);
		if (!getPendingItems().isEmpty()) {
			LockScreenUtil.unlockAndOpen(context, item);
			NotificationService.getInstance().getPopupManager().removeItem(item);
			clearPendingItems();
		}
		NotificationService.getInstance().getPopupManager().onPopupClosed();
		NotificationService.getInstance().getPopupManager().onItemOpened();
		instance.finish();
	}

	static void clearPendingItems() {
		NotificationService.getInstance().getPopupManager().setItems(new ArrayList());
	}

	/**
	 * Returns the manager's current list; its size decides whether dismissItem finishes the
	 * activity.
	 */
	static List getPendingItems() {
		return NotificationService.getInstance().getPopupManager().getItems();
	}

	/**
	 * Removes one item and keeps the activity open while others remain. For example, with two
	 * pending items, dismissing one leaves size 1, so the pager refreshes and the indicator hides.
	 * With one item, size drops to 0, so the popup is reported closed, the lock state is reset and
	 * the activity finishes. A null item skips the removal and only runs the size check.
	 */
	public final void dismissItem(Context context, PopupItem item) {
		ReminderReceiver.cancelReminders(context);
		if (item != null) {
			NotificationService.getInstance().getPopupManager().removeItem(item);
			this.refreshPager();
		}
		if (PopupActivity.getPendingItems().size() == 0) {
			NotificationService.getInstance().getPopupManager().onPopupClosed();
			LockScreenUtil.reset();
			PopupActivity.instance.finish();
			PopupActivity.instance.overridePendingTransition(0, 0);
		} else
			this.refreshPager();
	}

	/**
	 * Fills one pager page for item p. The theme name comes from the notification_theme preference
	 * (default "nexus"), is forced to "nexus" for flat, material and holo styles, and is
	 * overridden by the item package's accent theme unless that is "default". If the name matches
	 * an installed package, drawables, colors and padding are read from that package. Otherwise
	 * the app's own resources with a "_<theme>" suffix are used. Icons, texts, listeners, action
	 * buttons and lock-state visibility follow.
	 */
	public final void bindView(final RelativeLayout view, final PopupItem p) {
		// Only the banner-style icon branch reads this. Card, flat, material and holo styles force
		// it to true.
		boolean popupContactPicture = SettingsUtil.getPreferences(appContext).getBoolean(
				"notification_contactpicturepopup", false);
		if (SettingsUtil.isCardStyle(appContext)
				|| SettingsUtil.isFlatStyle(appContext)
				|| SettingsUtil.isMaterialStyle(appContext)
				|| SettingsUtil.isHoloStyle(appContext))
			popupContactPicture = true;

		View popupWindow = view.findViewById(R.id.mainPopup);
		View popupView = view.findViewById(R.id.popupView);
		View popupMain = view.findViewById(R.id.popupMain);
		View popupHeader = view.findViewById(R.id.popupHeader);
		View popupFooter = view.findViewById(R.id.popupFooter);
		ImageView contactIcon = (ImageView) view
				.findViewById(R.id.contactIcon);
		TextView contactName = (TextView) view
				.findViewById(R.id.contactName);
		// These views are looked up only outside banner style and stay null in banner style, which
		// is why every later use of them is guarded by an isBannerStyle check.
		TextView contactNumber = null;
		if (!SettingsUtil.isBannerStyle(appContext))
			contactNumber = (TextView) view
					.findViewById(R.id.contactNumber);
		EmojiTextView smsBody = (EmojiTextView) view
				.findViewById(R.id.smsBody);
		Button replyButton = (Button) view.findViewById(R.id.replyButton);
		Button closeButton = (Button) view.findViewById(R.id.closeButton);
		ImageView appIcon = (ImageView) view.findViewById(R.id.appIcon);
		ImageView contactPictureIcon = (ImageView) view.findViewById(R.id.conIcon);
		ImageView phoneIcon = null;
		if (!SettingsUtil.isBannerStyle(appContext))
			phoneIcon = (ImageView) view.findViewById(R.id.phoneBadge);
		View primaryColorBar = null;
		View accentColorBar = null;
		if (!SettingsUtil.isBannerStyle(appContext)) {
			primaryColorBar = view.findViewById(R.id.primaryColorBar);
			accentColorBar = view.findViewById(R.id.accentColorBar);
		}
		// -1 marks "not themed". As an ARGB int it is 0xFFFFFFFF, opaque white, so an unthemed
		// textColor renders white, while an unthemed buttonTextColor leaves the buttons' own color
		// alone.
		int textColor = -1;
		int buttonTextColor = -1;

		// Baseline background; the theme branches below then override the inner views.
		popupWindow.setBackgroundResource(R.drawable.popup_window);

		String theme = SettingsUtil.getPreferences(appContext).getString(
				"notification_theme", "nexus");

		if (SettingsUtil.isFlatStyle(appContext)
				|| SettingsUtil.isMaterialStyle(appContext)
				|| SettingsUtil.isHoloStyle(appContext))
			theme = "nexus";

		AccentSettings accent = AccentSettingsProvider
				.forPackage(p.getPackageName(), SettingsUtil.getPreferences(appContext));

		// A per-app accent theme wins over the global theme and over the "nexus" forcing above.
		if (!accent.getTheme().equals("default"))
			theme = accent.getTheme();

		// Theme from an installed theme package
		if (PackageUtil.isInstalled(appContext, theme)) {
			// If the package context cannot be created, themeContext stays null, no themed
			// resource is applied, and both colors remain -1.
			Context themeContext = null;
			try {
				themeContext = appContext.getApplicationContext()
						.createPackageContext(theme,
								Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (themeContext != null) {

				Drawable popupBack = null;
				// Each themed part is looked up by full name, e.g.
				// "<theme>:drawable/popup_background", then by a short fallback name ("back").
				// getIdentifier returns 0 when a name is absent. If both names are missing, the
				// drawable stays null.
				int back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_background", null, null);
				if (back != 0)
					popupBack = themeContext.getResources().getDrawable(back);
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/back", null, null);
					if (back != 0)
						popupBack = themeContext.getResources().getDrawable(
								back);
				}
				// Passing a null drawable removes the background. A theme package with neither
				// name therefore leaves this view without a background, and the same applies to
				// main, header and footer below.
				popupView.setBackgroundDrawable(popupBack);

				Drawable popupMainBack = null;
				back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_main", null, null);
				if (back != 0)
					popupMainBack = themeContext.getResources().getDrawable(
							back);
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/main", null, null);
					if (back != 0)
						popupMainBack = themeContext.getResources().getDrawable(
								back);
				}
				popupMain.setBackgroundDrawable(popupMainBack);

				Drawable popupHeaderBack = null;
				back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_header", null, null);
				if (back != 0)
					popupHeaderBack = themeContext.getResources().getDrawable(
							back);
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/header", null, null);
					if (back != 0)
						popupHeaderBack = themeContext.getResources()
								.getDrawable(back);
				}
				popupHeader.setBackgroundDrawable(popupHeaderBack);

				Drawable popupFooterBack = null;
				back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_footer", null, null);
				if (back != 0)
					popupFooterBack = themeContext.getResources().getDrawable(
							back);
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/footer", null, null);
					if (back != 0)
						popupFooterBack = themeContext.getResources()
								.getDrawable(back);
				}
				popupFooter.setBackgroundDrawable(popupFooterBack);

				// TextColor theming
				textColor = -1;
				int txtcolor = themeContext.getResources().getIdentifier(
						theme + ":color/popup_text", null, null);
				if (txtcolor != 0)
					textColor = themeContext.getResources().getColor(txtcolor);
				else {
					txtcolor = themeContext.getResources().getIdentifier(
							theme + ":color/textcolor", null, null);
					if (txtcolor != 0)
						textColor = themeContext.getResources().getColor(
								txtcolor);
				}

				// ButtonTextColor theming
				buttonTextColor = -1;
				txtcolor = themeContext.getResources().getIdentifier(
						theme + ":color/button_text", null, null);
				if (txtcolor != 0)
					buttonTextColor = themeContext.getResources().getColor(
							txtcolor);
				else {
					txtcolor = themeContext.getResources().getIdentifier(
							theme + ":color/buttontextcolor", null, null);
					if (txtcolor != 0)
						buttonTextColor = themeContext.getResources()
								.getColor(txtcolor);
				}

				// Background padding theming
				String mainPadding = "";
				back = themeContext.getResources().getIdentifier(
						theme + ":string/background_padding", null, null);
				if (back != 0)
					mainPadding = themeContext.getResources().getString(back);
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":string/mainpadding", null, null);
					if (back != 0)
						mainPadding = themeContext.getResources().getString(
								back);
				}

				int mainPaddingInt = 0;
				if (!mainPadding.equals(""))
					mainPaddingInt = Integer.parseInt(mainPadding);
				else
					mainPaddingInt = 0;
				if (mainPaddingInt != 0)
					mainPaddingInt = (int) (mainPaddingInt * themeContext
							.getResources().getDisplayMetrics().density);

				popupView.setPadding(mainPaddingInt, mainPaddingInt,
						mainPaddingInt, mainPaddingInt);

				// ReplyButton theming
				back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_button_view", null, null);
				if (back != 0)
					replyButton.setBackgroundDrawable(themeContext
							.getResources().getDrawable(back));
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/clic", null, null);
					if (back != 0)
						replyButton.setBackgroundDrawable(themeContext
								.getResources().getDrawable(back));
					else
						replyButton.setBackgroundResource(appContext
								.getResources().getIdentifier(
										packageName
												+ ":drawable/popup_button_view",
										null, null));
				}

				// CloseButton theming
				back = themeContext.getResources().getIdentifier(
						theme + ":drawable/popup_button_close", null, null);
				if (back != 0)
					closeButton.setBackgroundDrawable(themeContext
							.getResources().getDrawable(back));
				else {
					back = themeContext.getResources().getIdentifier(
							theme + ":drawable/dismiss", null, null);
					if (back != 0)
						closeButton.setBackgroundDrawable(themeContext
								.getResources().getDrawable(back));
					else
						closeButton.setBackgroundResource(appContext
								.getResources().getIdentifier(
										packageName
												+ ":drawable/popup_button_close",
										null, null));
				}

			}
		}
		// Built-in theme
		else {
			// Built-in resources are named with the theme suffix, e.g.
			// "<package>:drawable/popup_background_nexus"; a missing name falls back to
			// popup_window.
			int notificationPopupBackground = appContext
					.getResources()
					.getIdentifier(
							packageName + ":drawable/popup_background_" + theme,
							null, null);
			if (notificationPopupBackground != 0)
				popupView.setBackgroundResource(notificationPopupBackground);
			else
				popupView.setBackgroundResource(R.drawable.popup_window);

			// The material accent is resolved in steps, and the last applicable step wins. The
			// start is the global notification_accent color resource, then the custom color if
			// enabled, then the item's own accent name if it isn't "default", then the item's
			// explicit color when its color mode is 1. Each accent name must match an existing
			// notification_accent_<name> color resource.
			if (SettingsUtil.isMaterialStyle(appContext)) {
				String accentColor = SettingsUtil.getPreferences(appContext).getString(
						"notification_accent", "default");

				boolean setCustomColor = SettingsUtil.getPreferences(appContext)
						.getBoolean("notification_customcolor", false);
				// The custom color defaults to #8acf25 when none has been saved.
				int customColor = SettingsUtil.getPreferences(appContext).getInt(
						"notification_customcolorcode",
						Color.parseColor("#8acf25"));

				AccentSettings accentSettings = AccentSettingsProvider
						.forItem(p, SettingsUtil.getPreferences(appContext));

				int accentColorId = appContext.getResources().getColor(
						appContext.getResources().getIdentifier(
								appContext.getPackageName()
										+ ":color/notification_accent_"
										+ accentColor, null, null));

				int appColor = accentColorId;
				if (setCustomColor)
					appColor = customColor;

				if (!accentSettings.getAccent().equals("default")) {
					int customAppColor = appContext.getResources().getColor(
							appContext
									.getResources()
									.getIdentifier(
											appContext.getPackageName()
													+ ":color/notification_accent_"
													+ accentSettings.getAccent(), null,
											null));
					appColor = customAppColor;
				}

				if (accentSettings.getColorMode() == 1)
					appColor = accentSettings.getColor();

				// A plain color replaces the background drawable set just above for material
				// style.
				popupView.setBackgroundColor(appColor);

				EditText editText = (EditText) view
						.findViewById(R.id.editText);
				editText.setBackgroundResource(R.drawable.popup_edittext);
			}

			// Main, header and footer each use the theme-suffixed drawable when it exists,
			// otherwise popup_window.
			int themedBackground = appContext.getResources().getIdentifier(
					packageName + ":drawable/popup_main_" + theme, null, null);
			if (themedBackground != 0)
				popupMain.setBackgroundResource(themedBackground);
			else
				popupMain.setBackgroundResource(R.drawable.popup_window);

			themedBackground = appContext.getResources().getIdentifier(
					packageName + ":drawable/popup_header_" + theme, null,
					null);
			if (themedBackground != 0)
				popupHeader.setBackgroundResource(themedBackground);
			else
				popupHeader.setBackgroundResource(R.drawable.popup_window);

			themedBackground = appContext.getResources().getIdentifier(
					packageName + ":drawable/popup_footer_" + theme, null,
					null);
			if (themedBackground != 0)
				popupFooter.setBackgroundResource(themedBackground);
			else
				popupFooter.setBackgroundResource(R.drawable.popup_window);

			// Without a popup_text_<theme> color, textColor keeps -1, i.e. white.
			int colorId = appContext.getResources().getIdentifier(
					packageName + ":color/popup_text_" + theme, null, null);
			if (colorId != 0)
				textColor = appContext.getResources().getColor(colorId);

			// Button text uses button_text_<theme> if present. Otherwise "nexus" keeps the
			// layout's button color (-1), and every other theme reuses the body text color.
			colorId = appContext.getResources().getIdentifier(
					packageName + ":color/button_text_" + theme, null, null);
			if (colorId != 0)
				buttonTextColor = appContext.getResources().getColor(colorId);
			else if (theme.equals("nexus"))
				buttonTextColor = -1;
			else
				buttonTextColor = textColor;

			// With no theme-specific drawable, "nexus" keeps the layout's button background, and
			// other themes use the generic popup_button_view.
			int replyButtonResId = appContext.getResources().getIdentifier(
					packageName + ":drawable/popup_button_view_" + theme, null,
					null);
			if (replyButtonResId != 0)
				replyButton.setBackgroundResource(replyButtonResId);
			else if (!theme.equals("nexus"))
				replyButton.setBackgroundResource(appContext.getResources()
						.getIdentifier(packageName + ":drawable/popup_button_view", null,
								null));

			int closeButtonResId = appContext
					.getResources()
					.getIdentifier(
							packageName + ":drawable/popup_button_close_"
									+ theme, null, null);
			if (closeButtonResId != 0)
				closeButton.setBackgroundResource(closeButtonResId);
			else if (!theme.equals("nexus"))
				closeButton.setBackgroundResource(appContext
						.getResources()
						.getIdentifier(
								packageName + ":drawable/popup_button_close",
								null, null));

			// Only non-nexus themes touch padding. A missing background_padding_<theme> resets it
			// to 0, and an unparsable value also yields 0 through the caught exception. For
			// example, "4" at density 3.0 becomes 12 px.
			if (!theme.equals("nexus")) {
				int paddingResId = appContext
						.getResources()
						.getIdentifier(
								packageName + ":string/background_padding_"
										+ theme, null, null);
				if (paddingResId != 0) {
					String padding = appContext.getResources().getString(
							paddingResId);
					int paddingInt = 0;
					try {
						paddingInt = Integer.parseInt(padding);
					} catch (NumberFormatException e) {

					}
					paddingInt = (int) (paddingInt * getResources()
							.getDisplayMetrics().density);
					popupView.setPadding(paddingInt, paddingInt, paddingInt,
							paddingInt);
				} else
					popupView.setPadding(0, 0, 0, 0);
			}
		}

		// With "nexus" and material colors available, the primary bar shows and the accent bar is
		// hidden; every other combination shows the accent bar instead.
		if (!SettingsUtil.isBannerStyle(appContext)) {
			if (theme.equals("nexus") && SettingsUtil.hasMaterialColors()) {
				primaryColorBar.setVisibility(View.VISIBLE);
				accentColorBar.setVisibility(View.GONE);
			} else {
				primaryColorBar.setVisibility(View.GONE);
				accentColorBar.setVisibility(View.VISIBLE);
			}
		}

		// Icons
		try {
			// Any exception while building icons is caught and printed here, so texts, listeners
			// and actions below are still bound for the page.
			Drawable contactImage = AvatarLoader.getContactImage(appContext, p,
					showContactPicture);
			BitmapDrawable badgeIcon = AvatarLoader.getBadgeIcon(appContext, p);
			if (SettingsUtil.isBannerStyle(appContext)) {
				int bannerIconBackground = appContext.getResources().getIdentifier(appContext.getPackageName() + ":drawable/banner_icon_background_" + theme, null,
						null);
				if (popupContactPicture) {
						// The banner icon background is looked up by theme suffix; if absent, the
						// id is 0 and no image is set.
						contactIcon.setImageResource(bannerIconBackground);	
						
						// The banner icons get a -5 degree tilt only where rotation is supported.
						if (SettingsUtil.supportsRotation())
							contactIcon.setRotation(-5);
					}

				// A drawable level of 1 is treated here as a contact picture. Any other level
				// hides all three icon views in banner style.
				if (contactImage.getLevel() == 1) {
					contactPictureIcon.setImageDrawable(contactImage);

					if (SettingsUtil.supportsRotation())
						contactPictureIcon.setRotation(-5);
				} else {
					contactIcon.setVisibility(View.GONE);
					appIcon.setVisibility(View.GONE);
					contactPictureIcon.setVisibility(View.GONE);
				}
			} else if (SettingsUtil.isCardStyle(appContext)
					|| SettingsUtil.isFlatStyle(appContext)
					|| SettingsUtil.isMaterialStyle(appContext)
					|| SettingsUtil.isHoloStyle(appContext)) {
				// The floating portrait frame applies whenever the nexus-with-material-colors look
				// is not in use.
				boolean applyZenPortraitFloatingIconStyle = false;
				if (!theme.equals("nexus") || !SettingsUtil.hasMaterialColors())
					applyZenPortraitFloatingIconStyle = true;

				boolean showContactImage = false;
				if (contactImage.getLevel() == 1) {
					contactPictureIcon.setImageDrawable(contactImage);
					showContactImage = true;

					if (applyZenPortraitFloatingIconStyle) {
						// Padding 2dp, margins 10dp, size 60x60dp are converted to pixels. At
						// density 3.0 that is 6 px padding, 30 px margins and a 180x180 px icon.
						int paddingInDp = 2;
						int paddingInPx = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, paddingInDp,
								getResources().getDisplayMetrics());
						contactPictureIcon.setPadding(paddingInPx, paddingInPx,
								paddingInPx, paddingInPx);

						RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) contactPictureIcon
								.getLayoutParams();
						int leftMarginInDp = 10;
						int leftMarginInPx = (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										leftMarginInDp, getResources()
												.getDisplayMetrics());
						iconParams.setMargins(leftMarginInPx, leftMarginInPx,
								leftMarginInPx, leftMarginInPx);

						int heightInDp = 60;
						int heightInPx = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, heightInDp,
								getResources().getDisplayMetrics());
						iconParams.height = heightInPx;

						int width = 60;
						int widthInPx = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, width,
								getResources().getDisplayMetrics());
						iconParams.width = widthInPx;

						contactPictureIcon.setLayoutParams(iconParams);

						contactPictureIcon.setBackgroundResource(R.drawable.contact_background_popup);
					}
				} else {
					// Without a contact picture, the drawable goes into the app icon slot instead.
					appIcon.setImageDrawable(contactImage);
				}

				// The badge appears only on top of a real contact picture; otherwise it is hidden.
				if (badgeIcon != null && showContactImage)
					phoneIcon.setImageDrawable(badgeIcon);
				else
					phoneIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Texts
		contactName.setTextColor(textColor);
		if (!SettingsUtil.isBannerStyle(appContext))
			contactNumber.setTextColor(textColor);
		smsBody.setTextColor(textColor);

		// ButtonsTexts
		if (!(buttonTextColor == -1)) {
			replyButton.setTextColor(buttonTextColor);
			closeButton.setTextColor(buttonTextColor);
		}

		if (!theme.equals("nexus")) {
			if (!SettingsUtil.isBannerStyle(appContext) && primaryColorBar != null)
				primaryColorBar.setVisibility(View.INVISIBLE);

			// Both buttons share one LayoutParams object with 10-pixel margins; these are raw
			// pixels, not dp.
			LinearLayout.LayoutParams buttonsParams = (LinearLayout.LayoutParams) replyButton
					.getLayoutParams();
			buttonsParams.setMargins(10, 10, 10, 10);
			replyButton.setLayoutParams(buttonsParams);
			closeButton.setLayoutParams(buttonsParams);
		}

		// setTextSize(float) uses sp units, so these are 20sp and 16sp.
		contactName.setTextSize(20);
		smsBody.setTextSize(16);

		final View spacer = view.findViewById(R.id.spacer);

		// The close listener also receives the spacer and popup view, and the long press gets its
		// own listener.
		CloseClickListener closeClick = new CloseClickListener(this,
				spacer, view, p, popupView);
		View.OnClickListener viewClick = new ReplyButtonListener(this, view,
				p);
		replyButton.setOnClickListener(viewClick);
		closeButton.setOnClickListener(closeClick);
		closeButton.setOnLongClickListener(new CloseLongClickListener(this));

		// This must run after the view listener is attached above, since setupReply replaces it
		// with the send-reply listener. It applies only to ReplyItem pages in an activity opened
		// with the "reply" extra.
		if (p.isReply() && replyMode)
			setupReply((ReplyItem) p, view);

		// Action listeners are wired only outside reply mode. A grouped item binds its first one
		// or two actions, a reply item gets an action listener, and a call item gets a call
		// listener. Lite mode enables this even when showActions is off.
		if (showActions || SettingsUtil.isLiteMode(appContext)) {
			if (!replyMode) {
				final ImageButton actionButton = (ImageButton) view
						.findViewById(R.id.actionButton);
				final ImageButton actionButton2 = (ImageButton) view
						.findViewById(R.id.actionButton2);

				if (p.isGrouped()) {
					GroupedItem grouped = (GroupedItem) p;
					if (grouped.getActions() != null && grouped.getActions().length > 0) {
						actionButton.setOnClickListener(new ContactClickListener(this,
								grouped, p));
						actionButton
								.setOnLongClickListener(new ContactLongClickListener(
										this, grouped));
						if (grouped.getActions().length > 1) {
							actionButton2
									.setOnClickListener(new SecondContactClickListener(this, grouped,
											p));
							actionButton2
									.setOnLongClickListener(new SecondContactLongClickListener(
											this, grouped));
						}
					}
				} else if (p.isReply()) {
					actionButton.setOnClickListener(new ActionClickListener(this, p,
							view));
					actionButton
							.setOnLongClickListener(new ActionLongClickListener(this));
				} else if (p.isCall()) {
					actionButton.setOnClickListener(new CallClickListener(this, p));
					actionButton
							.setOnLongClickListener(new CallLongClickListener(
									this));
				}
			}
		}

		// phoneBadge is looked up again here because phoneIcon above stays null in banner style.
		TextView contactNumberText = (TextView) view
				.findViewById(R.id.contactNumber);
		TextView contactChronoText = (TextView) view
				.findViewById(R.id.contactNumberChrono);
		ImageView phoneIcon2 = (ImageView) view.findViewById(R.id.phoneBadge);
		LinearLayout buttons = (LinearLayout) view.findViewById(R.id.buttons);
		LinearLayout lockActions = (LinearLayout) view.findViewById(R.id.lockActions);
		// On the lock screen the normal buttons are hidden; lockActions is hidden here too and
		// made visible again further down.
		if (LockScreenUtil.isLocked(appContext)) {
			buttons.setVisibility(View.GONE);
			lockActions.setVisibility(View.GONE);
		}
		TextView count = (TextView) view.findViewById(R.id.countText);

		final String subtitle = p.getSubtitle();

		contactNumberText.setText(subtitle);

		String body = p.getBody();

		// Bodies over 300 characters get the scrolling main area fixed at 150dp. At density 2.0
		// that is (int)(300 + 0.5) = 300 px; the +0.5 rounds to the nearest pixel. The body must
		// be non-null for this length check.
		if (body.length() > 300) {
			ScrollView sv = (ScrollView) view.findViewById(R.id.popupMain);
			int height = 150;
			Resources resources = appContext.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			int dp = (int) (height * metrics.density + 0.5f);

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, dp);
			sv.setLayoutParams(layout);
		}
		if (p != null) {
			String name = p.getTitle();

			contactName.setText(name);

			// The sub-text line shows only for grouped items with non-empty sub-text in banner
			// style.
			if (p.isGrouped()
					&& !TextUtils.isEmpty(((GroupedItem) p).getSubText())
					&& SettingsUtil.isBannerStyle(appContext)) {
				contactChronoText.setVisibility(View.VISIBLE);
				contactChronoText.setText(((GroupedItem) p).getSubText());
			}
			NotificationService.getInstance().getPopupManager().getDisplayedItems();

			smsBody.setEmojiText(p.getBody());

			// The counter is shown only when the item stands for more than one notification.
			if (p.getCount() > 1) {
				count.setText(p.getCount() + "");
				count.setVisibility(View.VISIBLE);
			}

			if ((showActions || SettingsUtil.isLiteMode(appContext)) && !replyMode) {
				LinearLayout actionsLayout = (LinearLayout) view
						.findViewById(R.id.actions);
				ImageButton actionButton = (ImageButton) view
						.findViewById(R.id.actionButton);
				ImageButton actionButton2 = (ImageButton) view
						.findViewById(R.id.actionButton2);
				// On the lock screen the whole action row is hidden, even though its buttons were
				// filled in.
				if (LockScreenUtil.isLocked(appContext))
					actionsLayout.setVisibility(View.GONE);
				// Grouped actions display only with showActions on, unlike the listeners above,
				// which lite mode also enables. The badge is hidden whenever an action button
				// takes its place.
				if (p.isGrouped() && showActions) {
					GroupedItem grouped = (GroupedItem) p;
					if (grouped.getActions() != null && grouped.getActions().length > 0) {
						phoneIcon2.setVisibility(View.GONE);
						actionButton.setVisibility(View.VISIBLE);
						// Each action's bitmap icon is shown on its button, up to two actions.
						actionButton.setImageBitmap(grouped.getActions()[0].icon);
						if (grouped.getActions().length > 1) {
							actionButton2.setVisibility(View.VISIBLE);
							actionButton2.setImageBitmap(grouped.getActions()[1].icon);
						}
					} else
						actionsLayout.setVisibility(View.GONE);

				} else if (p.isReply()) {
					phoneIcon2.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setImageResource(R.drawable.reply);
				} else if (p.isCall()) {
					phoneIcon2.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setImageResource(R.drawable.call);
				}
			}
		}
		// Swipe-to-dismiss is off on the lock screen, and the lock actions are shown instead.
		boolean swipeToDismiss;
		if (LockScreenUtil
				.isLocked(appContext)) {
			lockActions.setVisibility(View.VISIBLE);
			swipeToDismiss = false;
		} else
			swipeToDismiss = true;

		view.setOnTouchListener(new LockTouchListener(this, swipeToDismiss, view));
	}

	/**
	 * Turns the page into an inline reply. The text field appears and a FocusThread is started
	 * with it, the reply button is relabelled and disabled, and its click listener is replaced by
	 * the send listener. The text watcher receives the send button. bindView calls this after
	 * attaching the normal reply listener.
	 */
	public final void setupReply(ReplyItem p, RelativeLayout view) {
		final EditText reply = (EditText) view.findViewById(R.id.editText);
		reply.setVisibility(View.VISIBLE);

		new FocusThread(this, reply).start();

		final Button send = (Button) view.findViewById(R.id.replyButton);

		send.setEnabled(false);

		send.setText(getString(R.string.search_reply));

		reply.addTextChangedListener(new ReplyTextWatcher(this, send));

		send.setOnClickListener(new ReplySendListener(this, reply, p));
	}

	/**
	 * Tells the adapter and then the indicator that the manager's list changed, and hides the
	 * indicator when exactly one item remains.
	 */
	public final void refreshPager() {
		pagerAdapter.notifyDataSetChanged();

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.notifyDataSetChanged();
		if (NotificationService.getInstance().getPopupManager().getItems().size() == 1)
			indicator.setVisibility(View.GONE);
		else
			indicator.setVisibility(View.VISIBLE);

		indicator.c(getPendingItems().size());
	}

	/**
	 * Reads the contact-picture and actions preferences, stores the activity in instance, and,
	 * when the device is locked and the popup shows above the lock screen, sets a black or
	 * wallpaper background. It then inflates the layout, reads the reply extra, attaches the pager
	 * and indicator, and sets window flags.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();
		packageName = appContext.getPackageName();

		showContactPicture = SettingsUtil
				.getPreferences(appContext).getBoolean(
						"notification_contactpicture",
						!SettingsUtil.isLiteMode(appContext));
		showActions = SettingsUtil
				.getPreferences(appContext).getBoolean(
						"notification_actions",
						!SettingsUtil
								.isLiteMode(appContext));

		// Set before any view work so that the static helpers and listeners can reach this
		// activity.
		PopupActivity.instance = this;
		String popupDisplay = SettingsUtil
				.getPreferences(appContext).getString("notification_popupdisplay",
						"abovelockscreen");
		String popupBackground = SettingsUtil
				.getPreferences(appContext).getString("notification_popupbackground",
						"wallpaper");
		Window window = getWindow();
		if (LockScreenUtil
				.isLocked(appContext)) {
			if (popupDisplay.equals("abovelockscreen")) {
				if (popupBackground.equals("black"))
					window.setBackgroundDrawableResource(R.color.background);
				else if (popupBackground.equals("wallpaper"))
					this.setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
			}
		}
		this.setContentView(R.layout.popup);

		// Without extras, replyMode stays false.
		if (getIntent().getExtras() != null)
			replyMode = getIntent().getExtras().getBoolean("reply");

		pagerAdapter = new PopupPagerAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setAnimationCacheEnabled(false);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// A single item needs no page dots, so the indicator is hidden.
		if (NotificationService.getInstance().getPopupManager().getItems().size() == 1)
			indicator.setVisibility(View.GONE);
		else
			indicator.setVisibility(View.VISIBLE);

		// Any display mode other than "none" lets the window show over the keyguard.
		if (!popupDisplay.equals("none")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.5 dims the content behind the popup to half brightness.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses every pending item and consumes the key, rather than only closing the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissAll(this.getApplicationContext());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
}
