package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telletro.showvide.db.service.GiftAnimService;
import com.telletro.showvideo.entity.ChatroomGiftPointEntity;
import com.telletro.showvideo.http.entity.GiftAnimEntity;
import com.telletro.showvideo.util.DipUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * 礼物组合动画：按礼物图案（99、520…）的坐标把礼物图片摆成图形，或按送礼者手绘的坐标摆放，
 * 显示一段时间后移除
 */
public class ChatroomGiftAnmiLogic {
	/** 手绘礼物的显示时长 */
	private static final long GESTURE_ANIM_TIME = 3000;

	private Activity mActivity;
	private RelativeLayout mLayout;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/** 画面竖屏或横屏 */
	private String mScreenType;

	public ChatroomGiftAnmiLogic(Activity activity, RelativeLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	public void setScreenType(String screenType) {
		this.mScreenType = screenType;
	}

	/**
	 * 组合动画：消息字段15按"@zz"拆分，第3段为图案编号
	 */
	public void startGiftAnmi(String body, Bitmap bitmap) {
		try {
			String[] bodys = body.split("@userid", -1);
			String[] extras = bodys[15].split("@zz", -1);
			GiftAnimEntity anim = new GiftAnimService().getGiftAnimEntity(extras[2]);
			if (anim == null || TextUtils.isEmpty(anim.gcoordinate)) {
				return;
			}
			ArrayList<ChatroomGiftPointEntity> points = new ChatroomGiftPointParserImpl().parse(
					new ByteArrayInputStream(anim.gcoordinate.getBytes("UTF-8")), mLayout.getWidth(), mLayout.getHeight());
			long time = TextUtils.isEmpty(anim.gtime) ? GESTURE_ANIM_TIME : Long.parseLong(anim.gtime);
			showPoints(points, bitmap, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手绘礼物：坐标在 json 的 "list" 中（{x,y}，手绘区域内的像素）
	 */
	public void startGestureGiftAnim(View gestureView, JSONObject json, Bitmap bitmap) {
		try {
			JSONArray list = json.getJSONArray("list");
			ArrayList<ChatroomGiftPointEntity> points = new ArrayList<ChatroomGiftPointEntity>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject p = list.getJSONObject(i);
				ChatroomGiftPointEntity point = new ChatroomGiftPointEntity();
				point.setX(Float.parseFloat(p.getString("x")) + (gestureView != null ? gestureView.getLeft() : 0));
				point.setY(Float.parseFloat(p.getString("y")) + (gestureView != null ? gestureView.getTop() : 0));
				points.add(point);
			}
			showPoints(points, bitmap, GESTURE_ANIM_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPoints(ArrayList<ChatroomGiftPointEntity> points, Bitmap bitmap, long time) {
		if (points == null || points.isEmpty() || bitmap == null) {
			return;
		}
		int size = DipUtils.dip2px(mActivity, 24);
		final ArrayList<ImageView> views = new ArrayList<ImageView>();
		for (ChatroomGiftPointEntity point : points) {
			ImageView iv = new ImageView(mActivity);
			iv.setImageBitmap(bitmap);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			lp.leftMargin = (int) point.getX() - size / 2;
			lp.topMargin = (int) point.getY() - size / 2;
			mLayout.addView(iv, lp);
			views.add(iv);
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (ImageView iv : views) {
					mLayout.removeView(iv);
				}
			}
		}, time);
	}
}
