package com.telletro.showvideo.http.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scaling and saving of pictures before they are uploaded.
 */
public class BitmapUtil {

	/** The bitmap scaled to width x height; the source is recycled when a new one is made. */
	public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	/** Writes the bitmap as a JPEG into a new temporary file; null when writing fails. */
	public static File saveBitmapFile(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			File file = File.createTempFile("upload", ".jpg");
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
