package com.welveto.lock;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.welveto.model.PopupItem;
import com.welveto.popup.PopupActivity;
import com.welveto.util.SettingsUtil;

/** The keyguard and the wake lock that turns the screen on for a popup. */
public final class LockScreenUtil {
	private static PowerManager.WakeLock wakeLock;

	private LockScreenUtil() {
	}

	public static boolean isLocked(Context context) {
		return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}

	/** Turns the screen on and keeps it on until clear(). */
	@SuppressWarnings("deprecation")
	public static synchronized void wake(Context context) {
		clear();
		wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lockerpro:popup");
		wakeLock.acquire();
	}

	public static synchronized void clear() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = null;
	}

	/** The queue ran empty. */
	public static void reset() {
		clear();
	}

	/**
	 * Asks the keyguard to go away, then opens the item: a missed call is dialled back while its
	 * launch action is "callback", anything else sends its content intent.
	 */
	public static void unlockAndOpen(Context context, PopupItem item) {
		if (isLocked(context) && PopupActivity.getInstance() != null)
			((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
					.requestDismissKeyguard(PopupActivity.getInstance(), null);
		if (item.isCall() && SettingsUtil.getPreferences(context)
				.getString("singleapp_missedcalls_launchaction", "callback").equals("callback"))
			item.call(context);
		else
			item.open(context);
	}
}
