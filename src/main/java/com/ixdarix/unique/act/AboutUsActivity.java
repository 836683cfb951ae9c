/*
 * Shows the about-us page without a title bar. Tapping the back arrow finishes this screen and
 * returns to the one below it.
 */
package com.ixdarix.unique.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixdarix.unique.R;

/**
 * @Description 关于我们
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android only accepts window features
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
