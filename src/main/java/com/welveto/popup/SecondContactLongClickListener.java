/*
 * Hands ContactLongClickListener the title of the grouped item's second action, so the grouped
 * item must hold at least two actions.
 */
package com.welveto.popup;

import com.welveto.model.GroupedItem;

public class SecondContactLongClickListener extends ContactLongClickListener {

	public SecondContactLongClickListener(PopupActivity activity, GroupedItem grouped) {
		super(activity, grouped.getActions()[1].title);
	}
}
