/*
 * Shows the sample item as a toast banner through showBanner, skipping post's display, privacy and
 * alert steps.
 */
package com.welveto.preference;

import com.welveto.model.PopupItem;
import com.welveto.service.NotificationService;

/** The sample item as a banner. */
public class TestBannerClick extends TestClick {

	public TestBannerClick(NotificationPreferencesActivity activity) {
		super(activity);
	}

	@Override
	void show(NotificationService service, PopupItem item) {
		service.showBanner(item);
	}
}
