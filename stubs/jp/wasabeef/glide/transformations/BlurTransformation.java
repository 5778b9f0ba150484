/*
 * Stand-in for glide-transformations 2.x (jp.wasabeef, for Glide 3), which is not served: the
 * served 1.0.6 lacks the (Context, radius, sampling) constructor. Blurs a bitmap: scaled down by
 * the sampling factor, then a box blur of the radius in both directions.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BlurTransformation implements Transformation<Bitmap> {

	private final BitmapPool mBitmapPool;
	private final int mRadius;
	private final int mSampling;

	public BlurTransformation(Context context, int radius, int sampling) {
		mBitmapPool = Glide.get(context).getBitmapPool();
		mRadius = radius;
		mSampling = sampling;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = Math.max(1, source.getWidth() / mSampling);
		int height = Math.max(1, source.getHeight() / mSampling);
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		int[] pixels = new int[width * height];
		scaled.getPixels(pixels, 0, width, 0, 0, width, height);
		pixels = blur(blur(pixels, width, height, 1, width), width, height, width, 1);
		Bitmap bitmap = scaled.isMutable() && scaled != source ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	/** One box-blur pass along rows (step 1, lines of width) or columns (step width, lines of 1). */
	private int[] blur(int[] in, int width, int height, int step, int lineStep) {
		int[] out = new int[in.length];
		int lines = step == 1 ? height : width;
		int length = step == 1 ? width : height;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - mRadius); k <= Math.min(length - 1, i + mRadius); k++) {
					int p = in[start + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}

	@Override
	public String getId() {
		return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
	}
}
