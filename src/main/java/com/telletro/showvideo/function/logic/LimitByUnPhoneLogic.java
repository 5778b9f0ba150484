/*
 * Decides whether a logged-in user must bind a phone before taking part, and shows a prompt that
 * opens the binding screen. The islimit flag is static and shared by all instances.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;

public class LimitByUnPhoneLogic{
	private MyDialog mMyDialog;
	private Activity mActivity;
	private Handler mHandler;
	private LoginEntity mLoginEntity;

	/**
	 * Shared by every instance; only "1" turns the limit on.
	 */
	public static String islimit = "0";

	public LimitByUnPhoneLogic(Activity at, LoginEntity loginEntity) {
		mActivity = at;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = loginEntity;
		// Bound to the activity's main looper, so the dialog is shown on the UI thread whatever
		// thread sends the message.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				 if (msg.what == 1) {
					 mMyDialog.getAlertDialog(mActivity,
								mActivity.getString(R.string.armygroup_res_bangdingphonecode),
								mActivity.getString(R.string.login_res_bandingphoneoperator), 
								mActivity.getString(R.string.login_res_bandinggohead), mActivity.getString(R.string.util_cancel), true,
								new UyiCommonCallBack() {
							
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								if (isSuccess) {
									ChatroomActivity.isPressEnter = false;
									Intent intent = new Intent(mActivity,
											UyiBandingStatusActivity.class);
									intent.putExtra("type", "1");
									mActivity.startActivity(intent);
								}
							}
						}); 
	            }
			
				return false;
			}
		});
	}

	public boolean isLimitActivity() {
		if (mLoginEntity == null) {
			return false;
		}
		// Limits only when the flag is "1", no email is bound, and logintype is not "1", "2" or
		// "3"; a null logintype also passes.
		if ("1".equals(islimit) 
				&& TextUtils.isEmpty(mLoginEntity.isbangemail) 
				&& !"1".equals(mLoginEntity.logintype) 
		        && !"2".equals(mLoginEntity.logintype)
				&& !"3".equals(mLoginEntity.logintype)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only message 1 shows the binding prompt; other values are ignored by the handler.
	 */
	public void setHandlerMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

}
