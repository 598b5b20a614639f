/*
 * Gives ContactClickListener action index 1, the second action, together with the activity, the
 * grouped item and the popup item.
 */
package com.welveto.popup;

import com.welveto.model.GroupedItem;
import com.welveto.model.PopupItem;

public class SecondContactClickListener extends ContactClickListener {

	public SecondContactClickListener(PopupActivity activity, GroupedItem grouped, PopupItem item) {
		super(activity, grouped, item, 1);
	}
}
