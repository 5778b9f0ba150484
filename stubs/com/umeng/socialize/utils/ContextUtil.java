// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): holds the application
// context the SDK was started with (UMShareAPI.get or setContext).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static String getPackageName() {
		return sContext == null ? null : sContext.getPackageName();
	}
}
