/*
 * Checks the launcher screen Main: the order and on/off state of its rows, that the tutorial opens
 * only on first start, and that a row click or the settings item starts the right screen. Launcher
 * apps are faked by installing a package and registering a ResolveInfo for the MAIN/LAUNCHER
 * intent. The rows are read back as maps from the list adapter.
 */
package com.welveto.lockerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import com.welveto.AppTestBase;
import com.welveto.preference.MonitoringSettingsActivity;

public class MainTest extends AppTestBase {

	private void installLauncherApp(String pkg, String label) {
		ApplicationInfo info = install(pkg, label);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Start";
		launcher.activityInfo.applicationInfo = info;
		// Registering a resolve entry for the launcher intent makes the package appear when
		// launchable apps are queried; its activity name is the package plus '.Start'.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
	}

	private Main open() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private Class<?> started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Consumes one started intent and returns its target class, or null when nothing was
		// started.
		return intent == null ? null : shadowOf(intent).getIntentClass();
	}

	@SuppressWarnings("unchecked")
	private List<String> column(Main main, String key) {
		ListAdapter rows = main.getListAdapter();
		List<String> values = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++)
			values.add(((Map<String, String>) rows.getItem(i)).get(key));
		return values;
	}

	@Test
	public void listsSmsAndMissedCallsThenLauncherAppsByLabel() {
		installLauncherApp("com.zeta", "Zeta");
		installLauncherApp("com.alpha", "alpha");
		enable("com.zeta");
		Main main = open();
		String self = app.getString(R.string.app_name);
		// SMS and Missed calls come first, followed by the launcher apps. 'alpha' must precede
		// 'Zeta' even though plain code-point order puts 'Z' before 'a', so the labels are
		// compared case-insensitively. The app itself is one of the launchable apps.
		assertEquals(Arrays.asList("SMS", "Missed calls", "alpha", self, "Zeta"), column(main, "label"));
		// Only com.zeta was enabled, so only its row reads On.
		assertEquals(Arrays.asList("Off", "Off", "Off", "Off", "On"), column(main, "state"));
	}

	@Test
	public void tutorialOpensOnFirstStartOnly() {
		open();
		// The first open starts Tutorial2Activity, and the second starts nothing, so the first
		// start must be remembered between activity instances.
		assertEquals(Tutorial2Activity.class, started());
		open();
		assertNull(started());
	}

	@Test
	public void rowAndSettingsMenuOpenTheirScreens() {
		installLauncherApp("com.alpha", "alpha");
		Main main = open();
		// Drains the first-start tutorial intent, so the next read sees the intent the row click
		// started.
		started();
		// Position 2 is com.alpha, which follows the SMS and Missed calls rows.
		shadowOf(main.getListView()).performItemClick(2);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MonitoringSettingsActivity.class, shadowOf(intent).getIntentClass());
		assertEquals("com.alpha", intent.getStringExtra("packageName"));

		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		// peek leaves the intent queued, so started() can still read its class on the next line.
		assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
		assertEquals(LockerProPreferences.class, started());
	}
}
