/*
 * Schedules a repeating wake-up alarm that broadcasts to this receiver. Each broadcast replays the
 * alert for the first queued popup item, and cancels the alarm once the queue is empty or no
 * manager exists. Both scheduling and cancelling build the same PendingIntent, so the cancel
 * matches the alarm that was set.
 */
package com.welveto.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveto.model.PopupItem;
import com.welveto.service.NotificationService;
import com.welveto.service.PopupManager;

/** Sounds the alert again every few minutes while items are pending. */
public class ReminderReceiver extends BroadcastReceiver {

	private static PendingIntent createAlarmIntent(Context context) {
		// The same request code and the same explicit intent give an equal PendingIntent each
		// time. Scheduling again replaces the existing alarm instead of adding a second one.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
				PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static void scheduleReminders(Context context, int minutes) {
		// The long literal keeps the product in long arithmetic; for example, 5 minutes gives
		// 300000 ms.
		long interval = minutes * 60000L;
		// The first firing comes one interval from now, not immediately.
		alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval,
				interval, createAlarmIntent(context));
	}

	public static void cancelReminders(Context context) {
		alarmManager(context).cancel(createAlarmIntent(context));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PopupManager manager = NotificationService.getInstance().getPopupManager();
		// getItems is a raw List, hence the cast. Only the first queued item is alerted again.
		if (manager != null && !manager.getItems().isEmpty())
			NotificationService.getInstance().alert((PopupItem) manager.getItems().get(0));
		else
			cancelReminders(context);
	}
}
