/*
 * Uses the first tutorial's black, title-less pager layout, filled from TutorialPagerAdapter. Its
 * circle indicator is bound to the pager and made visible in code.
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

public class Tutorial2Activity extends Activity
{

	private ViewPager pager;
	private TutorialPagerAdapter adapter;
	/**
	 * Static value 3, shared by every instance of this class.
	 */
	static int pageType=3;
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.banner);

		final View bannerMainLayout = findViewById(R.id.banner_pager_main);
		bannerMainLayout.setBackgroundColor(Color.BLACK);
		context=this;
		
		adapter  = new TutorialPagerAdapter(this);
		pager = (ViewPager) findViewById(R.id.banner_pager);
		pager.setAdapter(adapter);
		
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.banner_indicator);
		indicator.setViewPager(pager);
	    // Forces the indicator visible, whatever visibility the banner layout gives it.
	    indicator.setVisibility(View.VISIBLE);
		
	}
	
	
}
