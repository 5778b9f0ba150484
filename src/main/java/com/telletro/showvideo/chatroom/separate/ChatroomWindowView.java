package com.telletro.showvideo.chatroom.separate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.util.DipUtils;

/**
 * 聊天室小悬浮窗：挂载房间视频，可拖动；点击回到大窗口（回调 "1"），点关闭退出房间（回调 "0"）；
 * 有新私信时显示消息提示
 */
public class ChatroomWindowView extends FrameLayout {
	/** 小悬浮窗的宽高（像素） */
	public static int mViewWidth;
	public static int mViewHeight;

	private final WindowManager mWindowManager;
	private final UyiCommonCallBack mCallBack;
	private WindowManager.LayoutParams mParams;
	private final LinearLayout mAddSeparateVideoView;
	private final TextView mMessageLayout;
	private float mDownRawX, mDownRawY;
	private int mDownX, mDownY;
	private boolean isMoved;

	public ChatroomWindowView(Context context, UyiCommonCallBack callBack) {
		super(context);
		mCallBack = callBack;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mViewWidth = DipUtils.dip2px(context, 120);
		mViewHeight = DipUtils.dip2px(context, 160);
		setBackgroundColor(Color.BLACK);

		mAddSeparateVideoView = new LinearLayout(context);
		addView(mAddSeparateVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mMessageLayout = new TextView(context);
		mMessageLayout.setText(R.string.chatroom_privatechat);
		mMessageLayout.setTextColor(Color.WHITE);
		mMessageLayout.setVisibility(View.GONE);
		addView(mMessageLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

		ImageView close = new ImageView(context);
		close.setImageResource(R.drawable.chatroom_exit_bg);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.commonCallback(true, "0", null);
			}
		});
		int closeSize = DipUtils.dip2px(context, 24);
		addView(close, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
	}

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	public LinearLayout getAddSeparateVideoView() {
		return mAddSeparateVideoView;
	}

	public View getMessageLayout() {
		return mMessageLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownRawX = event.getRawX();
			mDownRawY = event.getRawY();
			mDownX = mParams != null ? mParams.x : 0;
			mDownY = mParams != null ? mParams.y : 0;
			isMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - mDownRawX;
			float dy = event.getRawY() - mDownRawY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (isMoved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
				isMoved = true;
				if (mParams != null) {
					mParams.x = mDownX + (int) dx;
					mParams.y = mDownY + (int) dy;
					mWindowManager.updateViewLayout(this, mParams);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!isMoved) {
				// 关闭按钮区域交给关闭按钮，其余区域回到大窗口
				View close = getChildAt(2);
				if (event.getX() >= close.getLeft() && event.getY() <= close.getBottom()) {
					close.performClick();
				} else {
					mCallBack.commonCallback(true, "1", null);
				}
			}
			break;
		}
		return true;
	}
}
