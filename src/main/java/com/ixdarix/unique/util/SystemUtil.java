package com.ixdarix.unique.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Small helpers shared by the screens and the background tasks.
 */
public class SystemUtil {

	/** Posts a message with the given code and object to the handler (from any thread). */
	public static void SendMSG(Handler handler, int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
