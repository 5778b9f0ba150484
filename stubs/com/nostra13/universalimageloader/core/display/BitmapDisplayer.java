/* Stand-in for Universal Image Loader's displayer: puts a loaded bitmap on its view. */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {

	void display(Bitmap bitmap, ImageView imageView);
}
