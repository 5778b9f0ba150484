/* Stand-in for Universal Image Loader's configuration: it only carries the application context. */
package com.nostra13.universalimageloader.core;

import android.content.Context;

public final class ImageLoaderConfiguration {

	final Context context;

	private ImageLoaderConfiguration(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ImageLoaderConfiguration createDefault(Context context) {
		return new ImageLoaderConfiguration(context);
	}
}
