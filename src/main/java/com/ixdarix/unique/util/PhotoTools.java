/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.ixdarix.unique.util;

import android.os.Environment;

public class PhotoTools {
	/**
	 * 判断手机sdcard
	 * 
	 * @return
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
