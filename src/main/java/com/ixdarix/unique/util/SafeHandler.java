/*
 * A Handler that keeps its Context only through a weak reference, so queued messages do not stop
 * that context from being garbage-collected; getContext returns null once it has been collected.
 */
package com.ixdarix.unique.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
	WeakReference<Context> mActivityReference;

	public SafeHandler(Context context) {
		mActivityReference = new WeakReference<Context>(context);
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = mActivityReference.get();
	}

	protected Context getContext() {
		return (mActivityReference != null) ? mActivityReference.get() : null;
	}
}
