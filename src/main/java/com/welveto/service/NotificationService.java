/*
 * A singleton that takes notifications from the accessibility service, drops them by global and
 * per-package settings, and queues them in a PopupManager, then wakes the screen, plays sound and
 * vibration, and schedules auto-clear and reminders. init must run before intake, post, banners or
 * alerts, since they use the context and manager it sets; callers check getManager() for null
 * first. Per-package values that hold their default markers fall back to the global preferences.
 */
package com.welveto.service;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Telephony;
import android.widget.Toast;

import com.welveto.R;
import com.welveto.lock.ClearAllReceiver;
import com.welveto.lock.LockScreenUtil;
import com.welveto.model.PopupItem;
import com.welveto.monitoring.AccentSettings;
import com.welveto.monitoring.AccentSettingsProvider;
import com.welveto.reminder.ReminderReceiver;
import com.welveto.util.SettingsUtil;

/** Takes in notifications, hands them to the PopupManager and sounds the alert. */
public class NotificationService {
	private static final NotificationService instance = new NotificationService();
	private Context context;
	private PopupManager manager;

	public static NotificationService getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		// Keeping the application context means the singleton does not hold on to the activity or
		// service that called init.
		this.context = context.getApplicationContext();
		// Each call makes a fresh PopupManager, which replaces any queue held before.
		manager = new PopupManager(this.context);
	}

	public PopupManager getManager() {
		return manager;
	}

	/**
	 * Returns the same manager as getManager.
	 */
	public PopupManager getPopupManager() {
		return manager;
	}

	/** The intake of one notification posted by the given package. */
	public void onNotificationPosted(String appPackage, Notification notification) {
		SharedPreferences preferences = SettingsUtil.getPrefs(context);
		// The master switch, on unless it is set to false.
		if (!preferences.getBoolean("settings_lockscreen_enable", true))
			return;
		String packageName = appPackage;
		// Messages from the default SMS app are keyed "sms" and missed calls "missedcalls", so
		// their settings live under those names. appPackage is still passed on, and AvatarLoader
		// uses it for the icon.
		if (appPackage.equals(Telephony.Sms.getDefaultSmsPackage(context)))
			packageName = "sms";
		else if (Notification.CATEGORY_MISSED_CALL.equals(notification.category))
			packageName = "missedcalls";
		AccentSettings settings = AccentSettingsProvider.forPackage(packageName, preferences);
		// A disabled package is dropped before any item is built.
		if (!settings.isEnabled())
			return;
		PopupItem item = PopupItem.fromNotification(context, packageName, appPackage, notification,
				settings.isGroupNotifications());
		// Matching ignores case and hides matches: the filter "Sale" drops an item whose body is
		// "big SALE today". An empty filter keeps everything.
		String filter = settings.getFilter().toLowerCase();
		if (!filter.isEmpty() && (item.getTitle().toLowerCase().contains(filter)
				|| item.getBody().toLowerCase().contains(filter)))
			return;
		post(item);
	}

	/** Shows an item the way its package's settings say: as a popup, a banner, or not at all. */
	public void post(PopupItem item) {
		SharedPreferences preferences = SettingsUtil.getPrefs(context);
		AccentSettings settings = AccentSettingsProvider.forItem(item, preferences);
		// "none" drops the item. "banner" shows a toast and skips the queue, alert, timeout and
		// reminders.
		if (settings.getDisplay().equals("none"))
			return;
		if (settings.getDisplay().equals("banner")) {
			showBanner(item);
			return;
		}
		String privacy = settings.getPrivacy();
		// "default" defers to the global choice, which itself defaults to "show".
		if (privacy.equals("default"))
			privacy = preferences.getString("notification_privacy", "show");
		// The body is replaced before queueing, so the popup never holds the real text.
		if (privacy.equals("hide"))
			item.setBody(context.getString(R.string.hidden_body));
		// The reply flag is true only for SMS items that are replies while the SMS launch action
		// is "quickreply".
		manager.addItem(item, item.isReply() && item.getPackageName().equals("sms")
				&& preferences.getString("singleapp_sms_launchaction", "quickreply").equals("quickreply"));
		if (preferences.getBoolean("notification_wake", true))
			LockScreenUtil.wake(context);
		alert(item);
		int timeout = settings.getTimeout();
		// -1 means "use the global value", whose stored string must be an integer. For example, a
		// global "30" schedules a clear with 30, and 0 schedules none.
		if (timeout == -1)
			timeout = Integer.parseInt(preferences.getString("notification_timeout", "0"));
		if (timeout > 0)
			ClearAllReceiver.scheduleClear(context, timeout);
		// Each post reschedules the alarm, so the first reminder moves one interval past the
		// latest item. ReminderReceiver cancels the alarm once the queue empties.
		int reminderMinutes = Integer.parseInt(preferences.getString("notification_reminders", "0"));
		if (settings.isReminderEnabled() && reminderMinutes > 0)
			ReminderReceiver.scheduleReminders(context, reminderMinutes);
	}

	public void showBanner(PopupItem item) {
		// The banner is a long toast of the form "title: body".
		Toast.makeText(context, item.getTitle() + ": " + item.getBody(), Toast.LENGTH_LONG).show();
	}

	/** Sound and vibration by the item package's modes, the global values where it says default. */
	public void alert(PopupItem item) {
		SharedPreferences preferences = SettingsUtil.getPrefs(context);
		AccentSettings settings = AccentSettingsProvider.forItem(item, preferences);
		if (isOn(settings.getSoundMode(), "sound_notification", preferences)) {
			String uri = settings.getRingtoneUri();
			// An empty per-app URI falls back to the global sound_ringtone, and if that is empty
			// too, to the system default notification sound.
			if (uri.equals(""))
				uri = preferences.getString("sound_ringtone", "");
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					uri.equals("") ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(uri));
			// getRingtone can give null for a URI that does not resolve, and then no sound plays.
			if (ringtone != null)
				ringtone.play();
		}
		if (isOn(settings.getVibrationMode(), "vibration_notification", preferences)) {
			// "default" takes the global pattern, for example "0,300".
			String pattern = settings.getVibrationPatternIndex();
			if (pattern.equals("default"))
				pattern = preferences.getString("vibration_pattern", "0,300");
			String[] parts = pattern.split(",");
			long[] timings = new long[parts.length];
			// "0,300" becomes {0, 300}, meaning a 0 ms wait then 300 ms of vibration. Every part
			// must be a number. The -1 passed to vibrate plays the pattern once without repeating.
			for (int i = 0; i < parts.length; i++)
				timings[i] = Long.parseLong(parts[i].trim());
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(timings, -1);
		}
	}

	/**
	 * Mode 1 is on and -1 defers to the global key, which defaults to off. Any other mode, 0 for
	 * example, is off.
	 */
	private static boolean isOn(int mode, String globalKey, SharedPreferences preferences) {
		return mode == 1 || (mode == -1 && preferences.getBoolean(globalKey, false));
	}
}
