/*
 * The banner pager, fed with the tutorial_pages array instead of banner_pages.
 */
package com.welveto.lockerpro;

public class TutorialPagerAdapter extends BannerPagerAdapter {

	public TutorialPagerAdapter(Tutorial2Activity activity) {
		super(activity, R.array.tutorial_pages);
	}
}
