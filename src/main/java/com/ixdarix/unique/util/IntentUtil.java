package com.ixdarix.unique.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

	/** Opens the given screen without extras. */
	public static void startIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
