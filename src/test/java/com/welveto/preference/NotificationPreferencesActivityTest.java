/*
 * Checks the global notification settings screen: the theme chooser's built-in and installed
 * themes, the test rows that raise a popup or a banner toast, and the reminder interval list. It
 * also checks the rows that differ by SDK level and on low-RAM devices, the store link for themes,
 * validation of typed colours, and locking by a managed configuration. open() rebuilds the screen
 * and keeps it in a field, so row() and click(key) act on the latest instance.
 */
package com.welveto.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.welveto.AppTestBase;
import com.welveto.R;
import com.welveto.popup.PopupActivity;
import com.welveto.service.NotificationService;

public class NotificationPreferencesActivityTest extends AppTestBase {
	private NotificationPreferencesActivity screen;

	private NotificationPreferencesActivity open() {
		return screen = Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
	}

	private CharSequence testTitle(int sdk) {
		// The level is set before the screen is built, so the rows it creates match that level;
		// the test row's title is returned.
		sdk(sdk);
		return open().findPreference("notification_test").getTitle();
	}

	private Preference row(String key) {
		return screen.findPreference(key);
	}

	private AlertDialog click(String key) {
		return click(row(key));
	}

	/**
	 * Makes the shadow package manager resolve the intent to an activity in the given package, so
	 * queries for that intent find a match.
	 */
	private void answer(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void themeChooserListsBuiltInAndInstalledThemes() {
		// A package answering the THEME intent is listed after the six built-in themes, under its
		// package name.
		answer(new Intent("com.welveto.lockerpro.THEME"), "ocean");
		assertEquals(app.getString(R.string.notification_title), open().getTitle().toString());
		AlertDialog dialog = click("notification_theme");
		assertEquals(Arrays.asList("nexus", "card", "flat", "material", "holo", "banner", "ocean"),
				Arrays.asList(shadowOf(dialog).getItems()));
		// Picking index 6 stores the package name as notification_theme. After a reopen the
		// summary still shows it, so the summary is read from prefs.
		shadowOf(dialog).clickOnItem(6);
		assertEquals("ocean", prefs.getString("notification_theme", null));
		assertEquals("ocean", row("notification_theme").getSummary());
		open();
		assertEquals("ocean", row("notification_theme").getSummary());
	}

	@Test
	public void testRowsShowAPopupAndABanner() {
		open();
		click("notification_testalert");
		// The test alert adds exactly one item to the popup manager and starts PopupActivity.
		assertEquals(1, NotificationService.getInstance().getPopupManager().getItems().size());
		assertEquals(PopupActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click("notification_testbanner");
		// The test banner shows the title and body joined by ': ' as a toast.
		assertEquals(app.getString(R.string.test_item_title) + ": " + app.getString(R.string.test_item_body),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remindersStoreTheChosenInterval() {
		open();
		AlertDialog dialog = click("notification_reminders");
		// The reminder list has five choices, and choosing index 3 stores the string '5'.
		assertEquals(5, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(3);
		assertEquals("5", prefs.getString("notification_reminders", null));
	}

	@Test
	public void eachFlavorShowsItsRows() {
		// The test row is titled as a test alert at SDK 13 and 17 and as a plain test at 15; the
		// theme row exists at 13 but not at 17.
		assertEquals(app.getString(R.string.test_alert_title), testTitle(13));
		assertNotNull(row("notification_theme"));
		assertEquals(app.getString(R.string.test_title), testTitle(15));
		assertEquals(app.getString(R.string.test_alert_title), testTitle(17));
		assertNull(row("notification_theme"));
		sdk(35);
		shadowOf(app.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
		open();
		// On a low-RAM device at SDK 35, both the test row and the theme row are removed.
		assertNull(row("notification_test"));
		assertNull(row("notification_theme"));
	}

	@Test
	public void marketThemesNeedAStore() {
		sdk(15);
		open();
		// While nothing resolves the store search URI, the click only shows a no-store toast; once
		// a package answers, the same click starts that URI.
		click("notification_marketthemes");
		assertEquals(app.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=lockerpro%20theme"));
		answer(store, "com.store");
		click("notification_marketthemes");
		assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void coloursAcceptOnlyColours() {
		sdk(17);
		open();
		// Non-colour text and the empty string are both rejected with a toast, and nothing is
		// stored.
		for (String text : new String[] { "blue-ish", "" }) {
			enterColour(row("notification_customcolorcode"), text);
			assertEquals(app.getString(R.string.invalid_color), ShadowToast.getTextOfLatestToast());
			assertFalse(prefs.contains("notification_customcolorcode"));
		}
		enterColour(row("notification_customcolorcode"), "#112233");
		// '#112233' is stored as an int with full alpha, 0xFF112233.
		assertEquals(0xFF112233, prefs.getInt("notification_customcolorcode", 0));
		enterColour(row("notification_textcolor"), "#445566");
		assertEquals(0xFF445566, prefs.getInt("notification_textcolor", 0));
	}

	@Test
	public void managedConfigurationLocksThemeAndReminders() {
		manage();
		open();
		// A managed configuration disables both rows and replaces the reminders summary with the
		// managed text.
		assertFalse(row("notification_theme").isEnabled());
		assertFalse(row("notification_reminders").isEnabled());
		assertEquals(app.getString(R.string.managed_summary), row("notification_reminders").getSummary());
	}
}
