/*
 * Gives every Robolectric test a started app and helpers that act the way Android would. Before
 * each test it fetches the application and the app's preferences and initialises the notification
 * service; after each test it sets the faked SDK level back to 35. The helpers install packages
 * through the shadow package manager, set managed restrictions and per-package settings, click
 * settings rows to reach their dialogs, and post notifications as accessibility events. The usual
 * path is to enable a package, post to it, and then call startedPopup to build the popup from the
 * intent the app started.
 */
package com.welveto;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;
import android.preference.Preference;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.welveto.lockerpro.LockerProAccessibilityService;
import com.welveto.monitoring.AccentSettingsProvider;
import com.welveto.popup.PopupActivity;
import com.welveto.service.NotificationService;
import com.welveto.util.SettingsUtil;

/** Shared set-up: the app as Android starts it, and notifications posted the way Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Both fields are set anew before each test; prefs is the store SettingsUtil hands out, which
	 * tests write to and assert against.
	 */
	protected Application app;
	protected SharedPreferences prefs;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		prefs = SettingsUtil.getPreferences(app);
		// Runs after app is assigned, so the service singleton is initialised with this test's
		// application before any helper posts to it.
		NotificationService.getInstance().init(app);
	}

	@After
	public void restoreSdk() {
		// sdk() writes a static field, so the level is put back here rather than left over for the
		// next test.
		sdk(35);
	}

	/** The Android flavor follows the SDK level; Robolectric runs 35. */
	protected static void sdk(int level) {
		// Rewrites Build.VERSION.SDK_INT by reflection, so code that branches on the SDK level
		// sees the new value for the rest of the test.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
	}

	/** An administrator sets a managed configuration. */
	protected void manage() {
		// A single boolean restriction, 'locked' set to true, is handed to the shadow UserManager
		// for this package; the managed-configuration tests expect rows to be disabled when it is
		// present.
		Bundle restrictions = new Bundle();
		restrictions.putBoolean("locked", true);
		shadowOf(app.getSystemService(UserManager.class)).setApplicationRestrictions(app.getPackageName(), restrictions);
	}

	/** Clicks a settings row; returns the dialog it opened. */
	protected static AlertDialog click(Preference row) {
		// Calls the row's click listener directly rather than clicking a view, so a row without a
		// listener throws a NullPointerException here.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		// Returns the latest AlertDialog shown anywhere, which can be an earlier one if this click
		// opened none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Types the text into the dialog's custom view, which must be an EditText, and presses OK. It
	 * then drains the main looper so work and toasts posted by the OK handler have run before the
	 * caller asserts.
	 */
	protected static void enterColour(Preference row, String text) {
		AlertDialog dialog = click(row);
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes one per-package field through the provider into prefs, as the monitoring settings
	 * screen would.
	 */
	protected void setting(String packageName, String field, Object value) {
		AccentSettingsProvider.put(packageName, field, value, prefs);
	}

	protected void enable(String packageName) {
		setting(packageName, AccentSettingsProvider.ENABLED, true);
	}

	/**
	 * Registers the package with a fixed, non-localized label, so code that reads the label from
	 * the package manager gets exactly this string.
	 */
	protected ApplicationInfo install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		return info.applicationInfo;
	}

	protected PendingIntent broadcast(String action) {
		// The action's hash code is the request code, so different actions give different
		// PendingIntents. FLAG_MUTABLE lets extras be filled in when it is sent, which RemoteInput
		// results need.
		return PendingIntent.getBroadcast(app, action.hashCode(), new Intent(action), PendingIntent.FLAG_MUTABLE);
	}

	/** A notification action that takes a reply, the way messaging apps send one. */
	protected Notification.Action replyAction(String action) {
		// The RemoteInput key is 'answer'; the reply test reads the typed text back under it.
		return new Notification.Action.Builder(null, "Reply", broadcast(action))
				.addRemoteInput(new RemoteInput.Builder("answer").build()).build();
	}

	protected static Notification.Builder notification(String title, String text) {
		// Returns the builder unbuilt, so tests can add a subtext, large icon, actions or category
		// before build().
		return new Notification.Builder(RuntimeEnvironment.getApplication(), "messages").setContentTitle(title)
				.setContentText(text).setSmallIcon(android.R.drawable.sym_def_app_icon);
	}

	/** Android hands the notification to the running accessibility service. */
	protected void post(String packageName, Notification notification) {
		// Wraps the notification in a notification-state event that carries the sender's package.
		// A new service instance is set up on each call and handed the event directly.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		event.setParcelableData(notification);
		Robolectric.setupService(LockerProAccessibilityService.class).onAccessibilityEvent(event);
	}

	/** The popup that the app asked Android to start, created; null when none was asked for. */
	protected PopupActivity startedPopup() {
		// Takes the next started intent off the shadow's queue, so each call consumes one start
		// and a second call after one post gives null.
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null)
			return null;
		// Builds the popup with the app's own intent and runs it through setup, so it reads the
		// extras the app put in.
		return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
	}
}
