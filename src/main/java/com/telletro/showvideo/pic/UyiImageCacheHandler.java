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

/**
 * Gift pictures by url: a drawable bundled as gift_&lt;file name&gt; (or a numeric resource id) is
 * used as is, others are downloaded once and kept in memory. The callback gets a BitmapDrawable
 * on the main thread.
 */
public class UyiImageCacheHandler {

	public interface UyiImageCacheHandlerCallBack {
		void getDrawable(Drawable drawable);
	}

	private static UyiImageCacheHandler mInstance;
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
	 * Display size in dp given at the end of the image's file name as "_&lt;w&gt;x&lt;h&gt;"
	 * (".../medal_32x16.png" gives {"32", "16"}); null when the name gives none.
	 */
	public static String[] getImageSize(String url) {
		String name = getImageName(url);
		int i = name.lastIndexOf('_');
		if (i < 0) {
			return null;
		}
		String[] size = name.substring(i + 1).split("x", -1);
		return size.length == 2 ? size : null;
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
				callBack.getDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
			}
			return;
		}
		Bitmap cached = mMemoryCache.get(url);
		if (cached != null) {
			callBack.getDrawable(new BitmapDrawable(mContext.getResources(), cached));
			return;
		}
		Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				mMemoryCache.put(url, resource);
				callBack.getDrawable(new BitmapDrawable(mContext.getResources(), resource));
			}
		});
	}
}
