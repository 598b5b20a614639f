/*
 * An accessibility service that passes notification events to the NotificationService singleton,
 * and initialises that singleton when the service connects.
 */
package com.welveto.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

/** Android delivers other apps' notifications here as accessibility events. */
public class NotificationAccessibilityService extends AccessibilityService {

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// Initialising only when no manager exists keeps a queue already built from being replaced
		// by a new PopupManager.
		if (NotificationService.getInstance().getManager() == null)
			NotificationService.getInstance().init(this);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Other event types, and events without a Notification attached, are ignored.
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
				&& event.getParcelableData() instanceof Notification)
			NotificationService.getInstance().onNotificationPosted(event.getPackageName().toString(),
					(Notification) event.getParcelableData());
	}

	@Override
	public void onInterrupt() {
	}
}
