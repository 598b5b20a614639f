/*
 * Builds a sample PopupItem for this app and passes it to show. By default show runs the item
 * through NotificationService.post like a real notification, and subclasses override show.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.R;
import com.welveto.model.PopupItem;
import com.welveto.service.NotificationService;

/** Shows a sample item the way a notification reaches the popup. */
public class TestClick implements Preference.OnPreferenceClickListener {
	private final NotificationPreferencesActivity activity;

	public TestClick(NotificationPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		NotificationService service = NotificationService.getInstance();
		// post calls the manager and reads the context that init sets, so the service must be
		// initialised before the sample is sent.
		if (service.getManager() == null)
			service.init(activity);
		// This app's own package is used as both names, so its per-app settings decide how the
		// sample is shown.
		String packageName = activity.getPackageName();
		show(service, new PopupItem(packageName, packageName, activity.getString(R.string.test_item_title),
				activity.getString(R.string.app_name), activity.getString(R.string.test_item_body), null, null));
		return true;
	}

	/**
	 * The hook TestBannerClick overrides.
	 */
	void show(NotificationService service, PopupItem item) {
		service.post(item);
	}
}
