package com.telletro.showvideo.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telletro.showvideo.chatroom.ChatroomUtil;

/**
 * 显示动态图标（闪耀等级）
 */
public class ShowGifUtil {

	private static ShowGifUtil mInstance;

	private Context mContext;

	private ShowGifUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ShowGifUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ShowGifUtil(context);
		}
		return mInstance;
	}

	/**
	 * 闪耀等级图标，逐帧动画时开始播放；没有对应等级时不显示
	 */
	public void showShineLevel(String shinelevel, ImageView imageView) {
		int drawableId = ChatroomUtil.getShineLevelDrawableID(shinelevel);
		if (drawableId == -1) {
			imageView.setImageBitmap(null);
			return;
		}
		imageView.setImageResource(drawableId);
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
}
