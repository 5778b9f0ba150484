/*
 * Builds the bar shown in chat when the user is not logged in. getUnregloginView inflates the bar,
 * blocks touches on its overlay and wires the login button to onClick. onClick starts
 * LoginActivity, and in chat room mode it adds the wealth level and room id. Those two values are
 * read at click time, so their setters only need to run before the button is pressed.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LoginActivity;

/**
 * 聊天室未登录时不让输入文字
 * 
 */
public class UnregloginView implements View.OnClickListener {
	private static final String TAG = "UnregloginView";
	/**发送广播**/
	public static final int KEY_SENDBROADCAST_INTENT = 10005;
	/**发送红包**/
	public static final int KEY_SENDREDENVELOPES = 10006;

	private static UnregloginView instance;

	/**
	 * 每次创建新的实例
	 * 
	 * @param atc
	 * @return
	 */
	public static UnregloginView getInstance(Activity atc, boolean isChatRoom) {
		// Builds a new object on each call; nothing is cached here.
		return new UnregloginView(atc, isChatRoom);
	}

	private RelativeLayout unregbar_relativelayout;// 聊天栏的总布局
	private LinearLayout unreglogin = null;// 拦截触摸事件
	private Button user_login = null;// 立即登录
	private View mUnregbar = null;
	private boolean isChatroom = false;// true 聊天室 , false,社区
	private Activity mActivity;

	private String mAuthorTalent = "";// 主播端传过来的财富等级
	private String roomId="";
	/**
	 * 构造函数
	 * 
	 * @param atc
	 *            上下文
	 * @param isChatRoom
	 *            、 true 聊天室 , false,社区
	 */
	public UnregloginView(Activity atc, boolean isChatRoom) {
		this.mActivity = atc;
		isChatroom = isChatRoom;
	}

	public View getUnregloginView() {
		LayoutInflater _LayoutInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh bar and rewires it. With a null parent, the root's XML layout
		// params are not applied.
		mUnregbar = _LayoutInflater.inflate(
				com.telletro.onevideo.activity.R.layout.unregbar, null);
		unregbar_relativelayout = (RelativeLayout) mUnregbar
				.findViewById(com.telletro.onevideo.activity.R.id.unregbar_relativelayout);

		unreglogin = (LinearLayout) mUnregbar
				.findViewById(com.telletro.onevideo.activity.R.id.unreglogin);
		unreglogin.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Consuming every touch keeps the input area below from getting focus while logged
				// out.
				return true;
			}
		});
		user_login = (Button) mUnregbar
				.findViewById(com.telletro.onevideo.activity.R.id.user_login);
		user_login.setOnClickListener(this);

		return mUnregbar;
	}

	public void setAuthorTalentlevel(String authorTalent) {
		this.mAuthorTalent = authorTalent;
	}
	public void setRoomId(String room_id) {
		this.roomId=room_id;
	}
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.user_login) {
			// Resets a static flag of the chat room screen before leaving for login.
			ChatroomActivity.isPressEnter = false; // 判断是否点击光enter键
			if (isChatroom) {
				Intent intent = new Intent(mActivity.getApplicationContext(),
						LoginActivity.class);
				// Empty strings are sent if the setters were never called.
				intent.putExtra("wealth_leve", mAuthorTalent);//主播端接口返回的财富等级
				intent.putExtra("room_id", roomId);
				mActivity.startActivity(intent);
			} else {
				mActivity.startActivity(new Intent(mActivity
						.getApplicationContext(), LoginActivity.class));
			}

		}
        // Tracks every click passed in, not only the login button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
