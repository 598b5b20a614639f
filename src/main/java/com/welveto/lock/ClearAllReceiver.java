/*
 * Clears lock state either at once or later by alarm. scheduleClear cancels any earlier alarm and
 * sets a wake-up alarm whose broadcast comes back to onReceive. onReceive calls clearAll, which
 * clears LockScreenUtil and then ClearHelper. Every static entry point synchronizes on the class.
 */
package com.welveto.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClearAllReceiver extends BroadcastReceiver {

  /**
   * Each call builds the same broadcast intent with request code 0, so the PendingIntent built in
   * cancelAlarm matches the one set in scheduleClear and cancels it.
   */
  private static PendingIntent createAlarmIntent(Context context) {
    Intent intent = new Intent(context, ClearAllReceiver.class);
    return PendingIntent
        .getBroadcast(context, /* requestCode= */ 0, intent, /* flags= */ 0);
  }

  public static synchronized void clearAll() {
    clearLocks();
  }

  // Replaces any pending clear alarm with one firing after the given delay.
  public static synchronized void scheduleClear(Context context,
      int clearTimeoutSeconds) {
    // Cancelling first leaves at most one clear alarm pending.
    cancelAlarm(context);
    // Seconds become wall-clock milliseconds, so 30 seconds sets the alarm 30000 ms after now.
    long triggerTime =
        System.currentTimeMillis() + (clearTimeoutSeconds * 1000);
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager
        .set(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmIntent(context));
  }

  private static synchronized void clearLocks() {
    LockScreenUtil.clear();
    ClearHelper.clear();
  }

  private static synchronized void cancelAlarm(Context context) {
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(createAlarmIntent(context));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    clearAll();
  }
}
