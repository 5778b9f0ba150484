package com.telletro.showvideo.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gift pictures by url: a drawable bundled as gift_&lt;file name&gt; (or a numeric resource id) is
 * used as is, others are downloaded once and kept in memory; the size of each picture given out
 * is kept too. The callback gets a BitmapDrawable on the main thread.
 */
public class UyiImageCacheHandler {

	public interface UyiImageCacheHandlerCallBack {
		void getDrawable(Drawable drawable);
	}

	private static UyiImageCacheHandler mInstance;
	private static final Map<String, String[]> mImageSizes = new ConcurrentHashMap<String, String[]>();
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private UyiImageCacheHandler(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized UyiImageCacheHandler getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UyiImageCacheHandler(context);
		}
		return mInstance;
	}

	/**
	 * File name of the url without its extension, e.g. ".../g/rose.png" gives "rose".
	 */
	public static String getImageName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return CommonData.getFileName(url);
	}

	/**
	 * Size in dp {width, height} of the picture at url as this handler last loaded it; null for
	 * one it has not loaded.
	 */
	public static String[] getImageSize(String url) {
		return TextUtils.isEmpty(url) ? null : mImageSizes.get(url);
	}

	private void deliver(String url, Bitmap bitmap, UyiImageCacheHandlerCallBack callBack) {
		float density = mContext.getResources().getDisplayMetrics().density;
		mImageSizes.put(url, new String[] {String.valueOf(Math.round(bitmap.getWidth() / density)),
				String.valueOf(Math.round(bitmap.getHeight() / density))});
		callBack.getDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
	}

	public void handlerGiftImage(final String url, final UyiImageCacheHandlerCallBack callBack) {
		if (TextUtils.isEmpty(url) || callBack == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					handlerGiftImage(url, callBack);
				}
			});
			return;
		}
		int resId = 0;
		if (CommonData.isNumeric(url)) {
			resId = Integer.parseInt(url);
		} else {
			resId = mContext.getResources().getIdentifier(ConstantUtil.KEY_GIFTIMAGE_PREFIX + getImageName(url),
					"drawable", mContext.getPackageName());
		}
		if (resId != 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
			if (bitmap != null) {
				deliver(url, bitmap, callBack);
			}
			return;
		}
		Bitmap cached = mMemoryCache.get(url);
		if (cached != null) {
			deliver(url, cached, callBack);
			return;
		}
		Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				mMemoryCache.put(url, resource);
				deliver(url, resource, callBack);
			}
		});
	}
}
