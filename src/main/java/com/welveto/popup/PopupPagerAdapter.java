/*
 * Feeds the popup's ViewPager from PopupActivity's pending item list, one popup_page layout per
 * item, filled by PopupActivity.bindView. The item is stored as the page's tag, which the touch
 * listeners read back.
 */
package com.welveto.popup;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welveto.R;
import com.welveto.model.PopupItem;

/** A page per pending item. Every refresh rebinds all pages. */
public class PopupPagerAdapter extends PagerAdapter {
	private final PopupActivity activity;

	public PopupPagerAdapter(PopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Read from the shared pending list on each call, so the count follows additions and
		// dismissals once notifyDataSetChanged runs.
		return PopupActivity.getPendingItems().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout page = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.popup_page, container,
				false);
		PopupItem item = (PopupItem) PopupActivity.getPendingItems().get(position);
		page.setTag(item);
		activity.bindView(page, item);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object page) {
		container.removeView((View) page);
	}

	@Override
	public boolean isViewFromObject(View view, Object page) {
		return view == page;
	}

	@Override
	public int getItemPosition(Object page) {
		// POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
		// so no page keeps showing an item that was dismissed or moved.
		return POSITION_NONE;
	}
}
