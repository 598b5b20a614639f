/*
 * Drives the notification popup end to end. Each test enables a package, posts notifications to
 * the accessibility service, and builds the PopupActivity the app started. The tests cover how
 * each theme lays out a grouped item, and how close, long press and back remove items from the
 * static pending queue. They also cover how the view, action and reply buttons open content
 * intents, dial numbers or send RemoteInput replies, and how a swipe behaves when the keyguard is
 * locked. What the popup sent is read from the broadcasts and started activities recorded by the
 * shadow application.
 */
package com.welveto.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.welveto.AppTestBase;
import com.welveto.R;
import com.welveto.monitoring.AccentSettingsProvider;

public class PopupActivityTest extends AppTestBase {

	private boolean broadcastSent(String action) {
		// True when any broadcast recorded so far in this test has the action; the record
		// accumulates and is not cleared between checks.
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	private PopupActivity popupOf(String packageName, Notification... notifications) {
		// Enables the package before posting. Posting several notifications before reading the
		// popup lets tests check how they queue or group.
		enable(packageName);
		for (Notification notification : notifications)
			post(packageName, notification);
		return startedPopup();
	}

	private String text(PopupActivity popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	private int pending() {
		// Size of the static pending list, which PopupActivity shares across its instances.
		return PopupActivity.getPendingItems().size();
	}

	@Test
	public void pageShowsItemInEveryStyle() {
		install("com.theme.dark", "Dark");
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The six built-in names plus an installed package's name; the checks below treat a name
		// containing a dot as an installed theme.
		for (String theme : new String[] { "nexus", "card", "flat", "material", "holo", "banner", "com.theme.dark" }) {
			prefs.edit().putString("notification_theme", theme).apply();
			// With grouping on, the two notifications from one package fold into one page, with
			// count 2 and the newer body 'two'.
			setting("com.chat", AccentSettingsProvider.GROUP, true);
			PopupActivity popup = popupOf("com.chat", notification("Ann", "one").setSubText("Work").build(),
					notification("Ann", "two").setSubText("Work").setLargeIcon(photo).build());
			assertEquals("Ann", text(popup, R.id.contactName));
			assertEquals("two", text(popup, R.id.smsBody));
			assertEquals("2", text(popup, R.id.countText));
			assertEquals(View.VISIBLE, popup.findViewById(R.id.countText).getVisibility());
			// The subtext line is not checked for the banner theme.
			if (!theme.equals("banner"))
				assertEquals("Work", text(popup, R.id.contactNumber));
			// A single grouped page shows no page indicator.
			assertEquals(View.GONE, popup.findViewById(R.id.indicator).getVisibility());
			// The icon check skips nexus and the installed theme, whose name contains a dot.
			if (!theme.equals("nexus") && !theme.contains("."))
				assertNotNull(((ImageView) popup.findViewById(R.id.conIcon)).getDrawable());
			// Only material is checked to paint the popup background with the default accent
			// colour.
			if (theme.equals("material"))
				assertEquals(app.getColor(R.color.notification_accent_default),
						((ColorDrawable) popup.findViewById(R.id.popupView).getBackground()).getColor());
			// Clearing the queue after each theme keeps the next round's count from including
			// earlier items.
			PopupActivity.dismissAll(popup);
		}
	}

	@Test
	public void closeDismissesItsItemAndTheLastClosesThePopup() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "one").build(), notification("Bob", "two").build());
		// Two ungrouped items give two pages and a visible indicator.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.indicator).getVisibility());
		// Closing one item leaves one pending and the popup open with its indicator hidden;
		// closing the last one empties the queue and finishes the popup.
		popup.findViewById(R.id.closeButton).performClick();
		assertEquals(1, pending());
		assertFalse(popup.isFinishing());
		assertEquals(View.GONE, popup.findViewById(R.id.indicator).getVisibility());
		popup.findViewById(R.id.closeButton).performClick();
		assertEquals(0, pending());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void longPressOnCloseAndBackDismissAll() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "one").build(), notification("Bob", "two").build());
		// performLongClick returns true only when a long-click listener consumed the press.
		assertTrue(popup.findViewById(R.id.closeButton).performLongClick());
		assertEquals(0, pending());
		assertTrue(popup.isFinishing());

		popup = popupOf("com.chat", notification("Ann", "three").build());
		// onKeyDown must return true for back, meaning the popup handled it itself by dismissing
		// every item.
		assertTrue(popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, pending());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void viewButtonOpensTheItem() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "hi").setContentIntent(broadcast("open.chat")).build());
		// For an ordinary app's item this button sends the content intent and finishes the popup.
		popup.findViewById(R.id.replyButton).performClick();
		assertTrue(broadcastSent("open.chat"));
		assertTrue(popup.isFinishing());

		// For the 'missedcalls' pseudo package with CATEGORY_MISSED_CALL, the same button starts
		// ACTION_DIAL with the notification text as the tel: number.
		popup = popupOf("missedcalls", notification("Missed call", "555-0100")
				.setCategory(Notification.CATEGORY_MISSED_CALL).build());
		popup.findViewById(R.id.replyButton).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555-0100", dial.getDataString());
	}

	@Test
	public void replySendsTheTextThroughTheRemoteInput() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "coming?").addAction(replyAction("reply.chat")).build());
		// The action button switches the page to reply mode: the text field appears, and send
		// stays disabled until text is typed.
		popup.findViewById(R.id.actionButton).performClick();
		EditText field = (EditText) popup.findViewById(R.id.editText);
		Button send = (Button) popup.findViewById(R.id.replyButton);
		assertEquals(View.VISIBLE, field.getVisibility());
		assertFalse(send.isEnabled());
		field.setText("yes");
		assertTrue(send.isEnabled());
		send.performClick();
		// Finds the broadcast sent through the reply action's PendingIntent and reads the typed
		// text back under the RemoteInput key 'answer'.
		Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> "reply.chat".equals(i.getAction()))
				.findFirst().get();
		assertEquals("yes", RemoteInput.getResultsFromIntent(sent).getCharSequence("answer").toString());
		// Sending a reply removes the item from the queue.
		assertEquals(0, pending());
	}

	@Test
	public void smsPopupStartsInReplyMode() {
		// The default SMS app is set to com.sms and the 'sms' pseudo package is enabled. The
		// notification is then posted from com.sms, and its popup must open already in reply mode.
		org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms");
		enable("sms");
		post("com.sms", notification("Bob", "call me").addAction(replyAction("reply.sms")).build());
		PopupActivity popup = startedPopup();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.editText).getVisibility());
		assertFalse(popup.findViewById(R.id.replyButton).isEnabled());
	}

	@Test
	public void callAndGroupedActionIcons() {
		PopupActivity popup = popupOf("missedcalls", notification("Missed call", "555-0199")
				.setCategory(Notification.CATEGORY_MISSED_CALL).build());
		// A long press on the action button shows its label as a toast; a click dials the number
		// and finishes.
		popup.findViewById(R.id.actionButton).performLongClick();
		assertEquals(app.getString(R.string.call_back), ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.actionButton).performClick();
		assertEquals("tel:555-0199", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(popup.isFinishing());

		// With grouping on and two actions, actionButton2 maps to the second action. Its label is
		// Delete, a click sends only the delete broadcast, and the item is dismissed.
		setting("com.mail", AccentSettingsProvider.GROUP, true);
		popup = popupOf("com.mail", notification("Mail", "invoice")
				.addAction(new Notification.Action.Builder(null, "Archive", broadcast("archive")).build())
				.addAction(new Notification.Action.Builder(null, "Delete", broadcast("delete")).build()).build());
		popup.findViewById(R.id.actionButton2).performLongClick();
		assertEquals("Delete", ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.actionButton2).performClick();
		assertTrue(broadcastSent("delete"));
		assertFalse(broadcastSent("archive"));
		assertEquals(0, pending());
	}

	private void swipeUp(View page) {
		// A down at y=600 and an up at y=10, both at x=10 and ten milliseconds apart, give a
		// 590-pixel upward swipe.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void swipeUpDismissesOrOpensWhenLocked() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "one").build(), notification("Bob", "two").build());
		swipeUp(popup.findViewById(R.id.mainPopup));
		// While unlocked, the swipe dismisses just one of the two items.
		assertEquals(1, pending());

		PopupActivity.dismissAll(popup);
		// With the keyguard locked and swipe-to-launch on, the lock actions are shown, and the
		// same swipe sends the content intent and finishes.
		shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
		prefs.edit().putBoolean("notification_swipetolaunch", true).apply();
		popup = popupOf("com.chat", notification("Ann", "locked").setContentIntent(broadcast("open.locked")).build());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.lockActions).getVisibility());
		swipeUp(popup.findViewById(R.id.mainPopup));
		assertTrue(broadcastSent("open.locked"));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void openingWithAnEmptyQueueOnlyCloses() {
		PopupActivity popup = popupOf("com.chat", notification("Ann", "hi").setContentIntent(broadcast("open.empty")).build());
		Object item = PopupActivity.getPendingItems().get(0);
		// Once the queue is emptied, openItem must not send the content intent and only finishes
		// the popup.
		PopupActivity.clearPendingItems();
		PopupActivity.openItem(popup, (com.welveto.model.PopupItem) item);
		assertFalse(broadcastSent("open.empty"));
		assertTrue(popup.isFinishing());
	}
}
