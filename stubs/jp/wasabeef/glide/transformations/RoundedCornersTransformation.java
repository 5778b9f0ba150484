/*
 * Stand-in for glide-transformations 2.x (jp.wasabeef, for Glide 3), which is not served: the
 * served 1.0.6 lacks the Context constructor and CornerType. Rounds the corners of a bitmap.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

	/** Which corners are rounded. */
	public enum CornerType {
		TOP
	}

	private final BitmapPool mBitmapPool;
	private final int mRadius;
	private final int mMargin;
	private final CornerType mCornerType;

	public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
		mBitmapPool = Glide.get(context).getBitmapPool();
		mRadius = radius;
		mMargin = margin;
		mCornerType = cornerType;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float right = width - mMargin;
		float bottom = height - mMargin;
		// TOP: a rounded rectangle for the upper corners, the lower half drawn square over it
		canvas.drawRoundRect(new RectF(mMargin, mMargin, right, mMargin + mRadius * 2), mRadius, mRadius, paint);
		canvas.drawRect(new RectF(mMargin, mMargin + mRadius, right, bottom), paint);
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType.name() + ")";
	}
}
