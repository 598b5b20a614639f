/*
 * Full-screen black pager of banner pages from BannerPagerAdapter, with a circle indicator that
 * follows the current page.
 */
package com.welveto.lockerpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.viewpagerindicator.CirclePageIndicator;

public class Tutorial1Activity extends Activity
{

	private ViewPager pager;
	private BannerPagerAdapter adapter;
	/**
	 * Static, so one value shared by every instance of this class.
	 */
	static int pageType=1;
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.banner);

		final View bannerMainLayout = findViewById(R.id.banner_pager_main);
		bannerMainLayout.setBackgroundColor(Color.BLACK);
		context=this;
		
		adapter  = new BannerPagerAdapter(this);
		pager = (ViewPager) findViewById(R.id.banner_pager);
		pager.setAdapter(adapter);
		
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.banner_indicator);
		// setViewPager needs a pager that already has its adapter, so this runs after setAdapter.
		indicator.setViewPager(pager);
		
	}
	
	
}
