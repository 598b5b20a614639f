/*
 * Pages a ViewPager through a string array resource, one TextView page per entry, inflated when
 * the pager asks for it and removed when the pager drops it. Subclasses choose a different array
 * through the package-private constructor.
 */
package com.welveto.lockerpro;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A tutorial page for each entry of a string array. */
public class BannerPagerAdapter extends PagerAdapter {
	private final Activity activity;
	private final String[] pages;

	public BannerPagerAdapter(Tutorial1Activity activity) {
		this(activity, R.array.banner_pages);
	}

	BannerPagerAdapter(Activity activity, int pagesId) {
		this.activity = activity;
		// The array is read once here, so the page count and page texts stay fixed for the
		// adapter's life.
		this.pages = activity.getResources().getStringArray(pagesId);
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = (TextView) activity.getLayoutInflater().inflate(R.layout.tutorial_page, container, false);
		page.setText(pages[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object page) {
		container.removeView((View) page);
	}

	@Override
	public boolean isViewFromObject(View view, Object page) {
		// Each page object is the view itself, so identity is the match the pager needs.
		return view == page;
	}
}
