package com.welveto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welveto.lockerpro.LockerProAccessibilityService;
import com.welveto.monitoring.AccentSettingsProvider;
import com.welveto.popup.PopupActivity;
import com.welveto.service.NotificationService;
import com.welveto.util.SettingsUtil;

/** Shared set-up: the app as Android starts it, and notifications posted the way Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected SharedPreferences prefs;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		prefs = SettingsUtil.getPreferences(app);
		NotificationService.getInstance().init(app);
	}

	protected void setting(String packageName, String field, Object value) {
		AccentSettingsProvider.put(packageName, field, value, prefs);
	}

	protected void enable(String packageName) {
		setting(packageName, AccentSettingsProvider.ENABLED, true);
	}

	protected static Notification.Builder notification(String title, String text) {
		return new Notification.Builder(RuntimeEnvironment.getApplication(), "messages").setContentTitle(title)
				.setContentText(text).setSmallIcon(android.R.drawable.sym_def_app_icon);
	}

	/** Android hands the notification to the running accessibility service. */
	protected void post(String packageName, Notification notification) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		event.setParcelableData(notification);
		Robolectric.setupService(LockerProAccessibilityService.class).onAccessibilityEvent(event);
	}

	/** The popup that the app asked Android to start, created; null when none was asked for. */
	protected PopupActivity startedPopup() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null)
			return null;
		return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
	}
}
