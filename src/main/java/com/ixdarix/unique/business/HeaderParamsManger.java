/*
 * Supplies the three custom headers attached to requests. getHeaderMap returns them as a map for
 * CNetHelper, and addHeadParams adds them to an xUtils RequestParams. Both write the same values:
 * the agent string from getAgent and two fixed literals.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class HeaderParamsManger {
	public static final String HTTP_HEADER_AGENT = "x-vcread-agent";//brand;android/<release>;androidPhone/<app version>
	public static final String HTTP_HEADER_APPCODE = "x-vcread-appcode";
	public static final String HTTP_HEADER_SP= "x-vcread-sp";
	
	
	public static Map<String, String> getHeaderMap(Context context) {
		Map<String, String> aHeaderMap =  new HashMap<String, String>();
		aHeaderMap.put(HTTP_HEADER_AGENT, getAgent(context));
		// App code and sp are constant literals; only the agent varies by device and install.
		aHeaderMap.put(HTTP_HEADER_APPCODE, "1");
		aHeaderMap.put(HTTP_HEADER_SP, "当前版本号");
		return aHeaderMap;
	}
	
	public static void addHeadParams(Context context,RequestParams params){

		params.addHeader(HTTP_HEADER_AGENT, getAgent(context));
		params.addHeader(HTTP_HEADER_APPCODE, "1");
		params.addHeader(HTTP_HEADER_SP, "当前版本号");

	}
	
	public static String getAgent(Context context){
		// If the package lookup fails the version stays empty, so the agent ends in
		// "androidPhone/".
		String version="";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version=packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		StringBuffer buffer=new StringBuffer();
		// For example, on release 9 with versionName 1.2 this yields
		// "<brand>;android/9;androidPhone/1.2".
		buffer.append(Build.BRAND+";")
		.append("android/")
		.append(Build.VERSION.RELEASE+";")
		.append("androidPhone/"+version);
		return buffer.toString();
	}

}
