// Stand-in for the Umeng share SDK (com.umeng.socialize, not served). No third-party platform is
// reachable here: nobody is ever signed in through it, so there is no result to deliver and an
// auth to delete is already gone.
package com.umeng.socialize;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

	// action code of deleteOauth in the SDK's callbacks
	public static final int ACTION_DELETE = 1;
	// action code of getPlatformInfo
	public static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI sInstance;

	// looked up by UMConfigure.init of Umeng's common SDK (real package): its presence marks a share
	// SDK version the common SDK accepts, APPKEY is set by it and init is called by it
	private static boolean isZyb = true;

	public static String APPKEY;

	public static void init(Context context, String appkey) {
		ContextUtil.setContext(context);
		APPKEY = appkey;
	}

	public static synchronized UMShareAPI get(Context context) {
		ContextUtil.setContext(context);
		if (sInstance == null) {
			sInstance = new UMShareAPI();
		}
		return sInstance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// no auth or share was started through this stand-in, so no result belongs to it
	}

	public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener != null) {
			listener.onStart(platform);
			listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
		}
	}

	/** No platform can be reached from here: the request ends in an error, nobody is signed in. */
	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("第三方登录不可用"));
	}
}
