/* Stand-in for Universal Image Loader's plain displayer. */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class SimpleBitmapDisplayer implements BitmapDisplayer {

	public void display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
	}
}
