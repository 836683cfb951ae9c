package com.ixdarix.unique;

import android.app.Application;

import com.ixdarix.unique.entry.UserInfo;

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
		
		super.onCreate();
	}
}
