/*
 * A long press on an action icon shows a short toast naming the action; subclasses pass a fixed
 * name, while the grouped constructor uses the title of the item's first action.
 */
package com.welveto.popup;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welveto.model.GroupedItem;

/** A long press on an action icon names the action. */
public class ContactLongClickListener implements View.OnLongClickListener {
	private final Context context;
	private final CharSequence name;

	public ContactLongClickListener(PopupActivity activity, GroupedItem grouped) {
		// The title is read once here, so a later merge that changes the actions does not change
		// the toast.
		this(activity, grouped.getActions()[0].title);
	}

	ContactLongClickListener(Context context, CharSequence name) {
		this.context = context;
		this.name = name;
	}

	@Override
	public boolean onLongClick(View v) {
		Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
		return true;
	}
}
