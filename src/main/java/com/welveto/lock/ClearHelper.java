/*
 * Ends the popup when its timeout runs out, by one of two routes depending on whether the popup
 * screen is still alive.
 */
package com.welveto.lock;

import java.util.ArrayList;

import com.welveto.popup.PopupActivity;
import com.welveto.service.NotificationService;

/** The popup timeout ran out. */
final class ClearHelper {

	private ClearHelper() {
	}

	static void clear() {
		PopupActivity popup = PopupActivity.getInstance();
		// A screen that is finishing counts as gone, so the items are then cleared through the
		// service's popup manager, if it has one.
		if (popup != null && !popup.isFinishing())
			PopupActivity.dismissAll(popup);
		else if (NotificationService.getInstance().getPopupManager() != null)
			NotificationService.getInstance().getPopupManager().setItems(new ArrayList());
	}
}
