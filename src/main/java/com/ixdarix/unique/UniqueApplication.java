package com.ixdarix.unique;

import android.app.Application;

import com.ixdarix.unique.entry.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 
* 功能描述:整个应用程序的context
 */
public class UniqueApplication extends Application {

	public static UniqueApplication mApplication;
	
	public UserInfo user;
	
	@Override
	public void onCreate() {
		mApplication = this;
		// The lists and posters show their pictures through the image loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		super.onCreate();
	}
}
