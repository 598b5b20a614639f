package com.welveto.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.welveto.lock.LockScreenUtil;
import com.welveto.model.GroupedItem;
import com.welveto.model.PopupItem;
import com.welveto.popup.PopupActivity;

/** The queue of pending items that the popup pages through. */
public class PopupManager {
	private final Context context;
	private List items = new ArrayList();
	private final List displayedItems = new ArrayList();
	private boolean showing;

	PopupManager(Context context) {
		this.context = context;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void removeItem(PopupItem item) {
		items.remove(item);
	}

	/** Every item shown since the last cancelAll(). */
	public List getDisplayedItems() {
		return displayedItems;
	}

	public void cancelAll() {
		displayedItems.clear();
	}

	/** The popup no longer shows: the next item starts a new one. */
	public void onPopupClosed() {
		showing = false;
		LockScreenUtil.clear();
	}

	public void onItemOpened() {
		LockScreenUtil.clear();
	}

	/**
	 * Queues an item, or merges a grouped one into the pending item of its package, then refreshes
	 * the showing popup or starts one.
	 */
	public void addItem(PopupItem item, boolean reply) {
		GroupedItem pending = null;
		if (item.isGrouped())
			for (Object queued : items)
				if (queued instanceof GroupedItem
						&& ((GroupedItem) queued).getPackageName().equals(item.getPackageName()))
					pending = (GroupedItem) queued;
		if (pending != null)
			pending.merge((GroupedItem) item);
		else {
			items.add(item);
			displayedItems.add(item);
		}
		PopupActivity popup = PopupActivity.getInstance();
		if (!showing) {
			showing = true;
			context.startActivity(new Intent(context, PopupActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("reply", reply));
		} else if (popup != null && !popup.isFinishing())
			popup.refreshPager();
	}
}
