/*
 * Shows the guide images as swipeable pages, each stretched to fill the page. The enter button
 * opens MainActivity.
 */
package com.ixdarix.unique.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.TestingPagerAdapter;

import java.util.ArrayList;

/**
 * @Description 首次启动的导航界面: the guide pages, and the enter button into the main screen.
 */
public class SplashActivity extends Activity {
	/**
	 * This order is the page order; adding a drawable here adds a page.
	 */
	private static final int[] GUIDES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
			R.drawable.guide_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		ArrayList<View> pages = new ArrayList<View>();
		for (int guide : GUIDES) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(guide);
			pages.add(page);
		}
		((ViewPager) findViewById(R.id.view_pager)).setAdapter(new TestingPagerAdapter(pages));
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				// Finishing takes the guide off the back stack, so Back from the main screen does
				// not come here again.
				finish();
			}
		});
	}
}
