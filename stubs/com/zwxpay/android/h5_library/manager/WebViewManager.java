// Stand-in for the ZWX H5 pay page (com.zwxpay.android.h5_library.manager.WebViewManager). The pay
// page cannot be reached here, so nothing is shown and nothing gets paid.
package com.zwxpay.android.h5_library.manager;

import android.app.Activity;

public class WebViewManager {

	public WebViewManager(Activity activity, boolean showLoading) {
	}

	public void showWebView(String url) {
	}
}
