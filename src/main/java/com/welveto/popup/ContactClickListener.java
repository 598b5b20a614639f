/*
 * Click on a grouped item's action icon: sends that action's PendingIntent, then dismisses the
 * item even when the intent was cancelled.
 */
package com.welveto.popup;

import android.app.PendingIntent;
import android.view.View;

import com.welveto.model.GroupedItem;
import com.welveto.model.PopupItem;

/** A grouped item's action icon: sends that action, then dismisses the item. */
public class ContactClickListener implements View.OnClickListener {
	private final PopupActivity activity;
	private final GroupedItem grouped;
	private final PopupItem item;
	private final int index;

	/**
	 * The public constructor always picks the first action, index 0.
	 */
	public ContactClickListener(PopupActivity activity, GroupedItem grouped, PopupItem item) {
		this(activity, grouped, item, 0);
	}

	ContactClickListener(PopupActivity activity, GroupedItem grouped, PopupItem item, int index) {
		this.activity = activity;
		this.grouped = grouped;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		try {
			// getActions is read at click time, so after a merge the newer notification's action
			// at this index is sent; an index past the end of the array throws.
			grouped.getActions()[index].intent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		activity.dismissItem(activity, item);
	}
}
