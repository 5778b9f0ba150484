/*
 * Collects free-text feedback and posts it to the server. The submit button trims the text,
 * rejects it if empty, shows a progress dialog and calls httpRequest(1007). That builds a
 * FeedbackRq and hands it to HttpMessage together with the activity's handler. The reply comes
 * back as message 1007 to RefreshHandler, which shows a toast, closes the dialog and finishes the
 * screen on success. The same handler also opens or hides the soft keyboard for messages 0 and 1.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FeedbackRq;
import com.telletro.showvideo.http.entity.FeedbackRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends MyAppAcitvity {
	private TextView topTitle;
	/**
	 * Set in onClick before httpRequest runs, because httpRequest reads the text from here rather
	 * than from the EditText.
	 */
	private String str_submit_opinions = null;// 提交的意见
	private EditText edit_submit_opinions;
	private MyDialog myDialog = null;
	private ScrollView scrollView = null;
	/**
	 * Shared by the cancel button and HttpMessage, so it must exist before any click; onCreate
	 * creates it before init() registers the listeners.
	 */
	private Handler handler = null;
	private LoginEntity mLoginEntity = null;// 登陆实体
	private TextView cancel_textview;
	private TextView ok_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		myDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		handler = new RefreshHandler();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		cancel_textview = (TextView) findViewById(R.id.leftBtn);
		cancel_textview.getLayoutParams().width = DipUtils.dip2px(
				FeedbackActivity.this, 60);
		cancel_textview.setText(getString(R.string.util_cancel));
		cancel_textview.setBackgroundDrawable(null);
		cancel_textview.setTextColor(getResources().getColorStateList(
				R.color.edit_cancel_textview_color));
		cancel_textview.setOnClickListener(this);
		cancel_textview.setGravity(Gravity.CENTER);
		cancel_textview.setTextSize(14);

		topTitle = (TextView) findViewById(R.id.topTitle);
		if (getIntent() != null && getIntent().hasExtra("title")) {
			String title = getIntent().getStringExtra("title");
			topTitle.setText(title);
		} else {
			topTitle.setText(getString(R.string.system_setting_opinion_feedback));
		}
		topTitle.getPaint().setFakeBoldText(true);// 加粗

		//发表按键
		ok_textview = (TextView) findViewById(R.id.rightBtn);
		ok_textview.getLayoutParams().width = DipUtils.dip2px(
				FeedbackActivity.this, 60);
		ok_textview.setVisibility(View.VISIBLE);
		ok_textview.setText(getString(R.string.reg_res_submit));
		ok_textview.setBackgroundDrawable(null);
		ok_textview.setTextColor(getResources().getColorStateList(
				R.color.edit_save_textview_color));
		ok_textview.setOnClickListener(this);
		ok_textview.setGravity(Gravity.CENTER);
		ok_textview.setTextSize(14);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		edit_submit_opinions = (EditText) findViewById(R.id.edit_submit_opinions);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftBtn:// 退出
				// The message is only queued, so finish() runs first and the keyboard is hidden
				// when the handler processes it afterwards.
				handler.sendEmptyMessage(1);//关闭输入法
				finish();
				break;
			case R.id.rightBtn:// 提交意见
				str_submit_opinions = edit_submit_opinions.getText().toString()
						.trim();
				// Because of the trim, text made only of spaces counts as empty, and only a toast
				// is shown with no request.
				if (str_submit_opinions == null || str_submit_opinions.equals("")) {
					myDialog.getToast(FeedbackActivity.this, getString(R.string.system_setting_suggestion_null));
				} else {
					// 加载Dialog
					myDialog.getProgressDialog(FeedbackActivity.this, null);
					// 方法:httpRequest()
					httpRequest(1007);
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Http请求
	 */
	public void httpRequest(int httpid) {
		// Any other id does nothing, and the progress dialog opened by the caller then stays open.
		if (httpid == 1007) {
			FeedbackRq rq = new FeedbackRq();
			// Both a missing login and an empty userid send "-1".
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				rq.userid = mLoginEntity.userid;
			} else {
				rq.userid = "-1";// 未登录状态
			}
			rq.feedbackinfo = str_submit_opinions;
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.deviceid = LocalInformation.getUdid(FeedbackActivity.this);/* 获取设备标识 */
			// 使用HttpMessage方法
			new HttpMessage(handler, 1007, rq);
		}
	}

	/**
	 * 用于接收数据
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){//打开软键盘
				SystemControllerUtil.getInstance(FeedbackActivity.this).startKeybroad(cancel_textview);
			}else if(msg.what == 1){//关闭软键盘
				SystemControllerUtil.getInstance(FeedbackActivity.this).shutdownKeybroad(cancel_textview);
			}else if (msg.what == 1007) {// 意见反馈
				// A null result is treated as a network failure rather than a server reply.
				FeedbackRs resultParcel = msg.getData().getParcelable("result");

				if (resultParcel != null) {
					// Only "1" counts as success. Any other value shows the server's msg and keeps
					// the screen open, so the user can edit and submit again.
					if (resultParcel.result.equals("1")) {
						// 关闭软键盘
						SystemControllerUtil.getInstance(FeedbackActivity.this).shutdownKeybroad(cancel_textview);
						// 提交成功
						myDialog.getToast(FeedbackActivity.this,getString(R.string.system_setting_suggestion_success));
						// 关闭当前Activity
						finish();
					} else if (!resultParcel.result.equals("1")) {
						// 提交失败
						myDialog.getToast(FeedbackActivity.this,resultParcel.msg);
					}
				} else {// 网络连接失败
					// The screen stays open here too, so the text is kept for a retry.
					myDialog.getToast(FeedbackActivity.this, getString(R.string.error_network));
				}
				// 关闭Dialog
				myDialog.closeProgressDialog("CLOSE_DIALOG");
			}
		}
	}
}
