/*
 * Shows a chat room's balance alert on the UI thread. Status "2" opens an alert dialog whose
 * confirmation opens the payment screen with this room id as "friendid". Status "3" only toasts
 * des.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;

public class ChatroomAlertDialogUtil {
	private Activity mActivity;
	private MyDialog mMyDialog;
	private String mRoomid;

	public ChatroomAlertDialogUtil(Activity at, String roomid) {
		this.mActivity = at;
		this.mMyDialog = MyDialog.getInstance();
		this.mRoomid = roomid;
	}

	public void notBalanceAlertDialog(final String status, final String title,
			final String des) {
		// Returns without showing anything if the activity is missing or finishing; other
		// statuses, or "3" with an empty des, also show nothing.
		if(mActivity==null||mActivity.isFinishing())
			return;
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if ("2".equals(status)) {
					mMyDialog.getAlertDialog(mActivity, title, des, null, true,
							new UyiCommonCallBack() {

								@Override
								public void commonCallback(boolean isSuccess,
										String successDes, String failReason) {
									if (isSuccess) {
										Intent intent = new Intent(mActivity,
												PayStyleActivity.class);
										intent.putExtra("friendid", mRoomid);
										mActivity.startActivity(intent);
									}
								}
							});
				} else if ("3".equals(status) && !TextUtils.isEmpty(des)) {
					mMyDialog.getToast(mActivity, des);
				}
			}
		});
	}

}
