/*
 * Robolectric tests that post notifications through the notification service and check what ends
 * up on screen. Each test enables packages and sets per-package or global preferences, then posts
 * notifications and inspects the popup manager's item list, the started popup activity, toasts,
 * vibration, wake locks and alarms. Because items are appended in posting order, later assertions
 * address them by index. The last two tests also reach the alarm and broadcast receivers, so they
 * cover an item from arrival through alert to clearing.
 */
package com.welveto.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import com.welveto.AppTestBase;
import com.welveto.R;
import com.welveto.lock.ClearAllReceiver;
import com.welveto.model.PopupItem;
import com.welveto.popup.PopupActivity;
import com.welveto.reminder.ReminderReceiver;

import static com.welveto.monitoring.AccentSettingsProvider.*;

public class IntakeTest extends AppTestBase {

	private PopupManager manager() {
		return NotificationService.getInstance().getPopupManager();
	}

	/**
	 * Indexes follow posting order, so index 0 is the first notification that was accepted.
	 */
	private PopupItem pending(int index) {
		return (PopupItem) manager().getItems().get(index);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void serviceEventOpensPopupAndNextOneAddsAPage() {
		enable("com.chat");
		post("com.chat", notification("Ann", "Lunch at noon?").build());
		PopupActivity popup = startedPopup();
		assertEquals("Ann", ((TextView) popup.findViewById(R.id.contactName)).getText().toString());
		assertEquals("Lunch at noon?", ((TextView) popup.findViewById(R.id.smsBody)).getText().toString());

		post("com.chat", notification("Bob", "On my way").build());
		// A second notification must not start another activity; the open popup takes it as an
		// extra pager page instead.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(2, ((android.support.v4.view.ViewPager) popup.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void ignoredNotificationsShowNothing() {
		// This package is never enabled, so it is dropped before any per-package setting is read.
		post("com.off", notification("Ann", "app switched off").build());
		enable("com.chat");
		setting("com.chat", FILTER, "PROMO");
		post("com.chat", notification("Shop", "Big promo today").build());
		enable("com.quiet");
		setting("com.quiet", DISPLAY, "none");
		post("com.quiet", notification("Ann", "display none").build());
		// Turning off the global lockscreen preference blocks even an enabled, unfiltered package.
		prefs.edit().putBoolean("settings_lockscreen_enable", false).apply();
		post("com.chat", notification("Ann", "master switch off").build());

		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(manager().getItems().isEmpty());
	}

	@Test
	public void groupedNotificationsMergeIntoOnePage() {
		enable("com.chat");
		setting("com.chat", GROUP, true);
		post("com.chat", notification("Ann", "first").build());
		post("com.chat", notification("Ann", "second").build());

		assertEquals(1, manager().getItems().size());
		assertTrue(pending(0).isGrouped());
		assertEquals(2, pending(0).getCount());
		// Grouping keeps one item, raises its count to 2 and shows the latest body.
		assertEquals("second", pending(0).getBody());
	}

	@Test
	public void itemKindsFollowTheNotification() {
		// Setting the default SMS package makes notifications from com.sms count under the enabled
		// sms entry.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms");
		enable("com.chat");
		enable("sms");
		enable("missedcalls");
		post("com.chat", notification("Ann", "plain").build());
		post("com.chat", notification("Ann", "answer me").addAction(replyAction("reply")).build());
		post("com.sms", notification("Bob", "text message").build());
		// The missed-call category sends this into the missedcalls entry, and the text becomes the
		// subtitle because the title is fixed.
		post("com.dialer", notification("Missed call", "555-0100").setCategory(Notification.CATEGORY_MISSED_CALL).build());
		// A notification with only a ticker still yields an item whose body is the whole ticker
		// text.
		post("com.chat", new Notification.Builder(app, "old").setTicker("Ann: ticker only").build());

		assertFalse(pending(0).isReply());
		assertTrue(pending(1).isReply());
		assertEquals("sms", pending(2).getPackageName());
		assertEquals("missedcalls", pending(3).getPackageName());
		assertTrue(pending(3).isCall());
		assertEquals("555-0100", pending(3).getSubtitle());
		assertEquals("Ann: ticker only", pending(4).getBody());
	}

	@Test
	public void privacyHidesTheTextAndBannerReplacesThePopup() {
		enable("com.chat");
		setting("com.chat", PRIVACY, "hide");
		post("com.chat", notification("Ann", "secret").build());
		assertEquals(app.getString(R.string.hidden_body), pending(0).getBody());

		enable("com.news");
		setting("com.news", DISPLAY, "banner");
		post("com.news", notification("News", "Headline").build());
		assertEquals("News: Headline", ShadowToast.getTextOfLatestToast());
		// The banner is shown as a toast and adds no item, so only the hidden item from the first
		// post is left.
		assertEquals(1, manager().getItems().size());
	}

	@Test
	public void alertFollowsModesAndWakeLockEndsWithThePopup() {
		Vibrator vibrator = app.getSystemService(Vibrator.class);
		enable("com.chat");
		post("com.chat", notification("Ann", "global vibration off").build());
		assertFalse(shadowOf(vibrator).isVibrating());

		prefs.edit().putBoolean("vibration_notification", true).putString("vibration_pattern", "0,800").apply();
		// A package mode of 0 turns vibration off even though the global switch is now on.
		setting("com.chat", VIBRATION_MODE, 0);
		post("com.chat", notification("Ann", "package says off").build());
		assertFalse(shadowOf(vibrator).isVibrating());

		// Mode -1 defers to the global switch and pattern, so the vibrator gets 0 then 800 ms.
		setting("com.chat", VIBRATION_MODE, -1);
		post("com.chat", notification("Ann", "follows global").build());
		assertTrue(shadowOf(vibrator).isVibrating());
		assertArrayEquals(new long[] { 0, 800 }, shadowOf(vibrator).getPattern());

		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		PopupActivity popup = startedPopup();
		// Dismissing every page releases the wake lock taken when the popup opened.
		PopupActivity.dismissAll(popup);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void timeoutClearsThePopupAndReminderAlertsWhilePending() throws Exception {
		enable("com.chat");
		setting("com.chat", TIMEOUT, 30);
		setting("com.chat", REMINDER, true);
		prefs.edit().putString("notification_reminders", "5").apply();
		post("com.chat", notification("Ann", "hello").build());
		PopupActivity popup = startedPopup();

		// The reminder setting of "5" minutes becomes a repeating alarm every 5 * 60000 = 300000
		// ms.
		ShadowAlarmManager.ScheduledAlarm reminder = alarms().getScheduledAlarms().stream()
				.filter(a -> a.interval == 5 * 60000L).findFirst().get();
		prefs.edit().putBoolean("vibration_notification", true).apply();
		new ReminderReceiver().onReceive(app, new Intent());
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

		// The clear alarm is the one that does not repeat, which is why its interval is 0.
		ShadowAlarmManager.ScheduledAlarm clear = alarms().getScheduledAlarms().stream()
				.filter(a -> a.interval == 0).findFirst().get();
		// A 30-second timeout puts the trigger about 30000 ms ahead, and the 25000 threshold
		// leaves 5 s for time spent in the test.
		assertTrue(clear.triggerAtTime - System.currentTimeMillis() > 25000);
		// Delivering the alarm's saved intent straight to the receiver stands in for the alarm
		// firing without advancing the clock.
		new ClearAllReceiver().onReceive(app, shadowOf(clear.operation).getSavedIntent());
		assertTrue(popup.isFinishing());
		assertTrue(manager().getItems().isEmpty());
		// Clearing also cancels the pending reminder alarm, so it no longer appears among the
		// scheduled alarms.
		assertFalse(alarms().getScheduledAlarms().contains(reminder));
	}
}
