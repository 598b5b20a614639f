package com.welveto.popup;

import android.view.MotionEvent;
import android.view.View;

import com.welveto.model.PopupItem;
import com.welveto.util.SettingsUtil;

/**
 * An upward swipe on a page dismisses its item, or, while locked and with swipe-to-launch on,
 * opens it. The page's item is its tag.
 */
public class LockTouchListener implements View.OnTouchListener {
	private final PopupActivity activity;
	private final boolean swipeToDismiss;
	private final View view;
	private float downY;

	public LockTouchListener(PopupActivity activity, boolean swipeToDismiss, View view) {
		this.activity = activity;
		this.swipeToDismiss = swipeToDismiss;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (event.getAction() == MotionEvent.ACTION_UP
				&& downY - event.getY() > 50 * activity.getResources().getDisplayMetrics().density) {
			PopupItem item = (PopupItem) view.getTag();
			if (swipeToDismiss)
				activity.dismissItem(activity, item);
			else if (SettingsUtil.getPreferences(activity).getBoolean("notification_swipetolaunch", false))
				PopupActivity.openItem(activity, item);
		}
		return true;
	}
}
