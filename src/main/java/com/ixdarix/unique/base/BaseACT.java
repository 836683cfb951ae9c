package com.ixdarix.unique.base;

import android.app.Activity;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;

/**
 * A screen that sets its layout in addCurrentLayout() and gets its @ViewInject fields filled.
 */
public class BaseACT extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCurrentLayout();
		ViewUtils.inject(this);
	}

	public void addCurrentLayout() {
	}
}
