/*
 * Sends follow and unfollow requests from one user toward another and reports each reply to a
 * callback supplied by the caller. httpRequest fills an AddFriendRq or CancelFriendRq, tagged with
 * action code 1010 or 1011, and hands it to HttpMessage together with a handler bound to the main
 * looper. The reply arrives under the same code, with the parsed response in the bundle under
 * "result". The handler reads that response and calls addAttentionResult on the callback stored by
 * the latest httpRequest call. Toasts appear only for follow replies, and only after
 * setIsToast(true).
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.AddFriendRq;
import com.telletro.showvideo.http.entity.AddFriendRs;
import com.telletro.showvideo.http.entity.CancelFriendRq;
import com.telletro.showvideo.http.entity.CancelFriendRs;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 关注管理逻辑
 *
 */
public class UyiAttentionManageLogic {

	private Context mContext;
	private MyDialog mMyDialog;
	/**
	 * Overwritten by every httpRequest call, so when two requests are in flight, both replies go
	 * to the most recent callback.
	 */
	private UyiAttentionCallback mCallback;
	private Handler mHandler;
	/**
	 * Starts false, so no toasts show until setIsToast(true) is called. It is read when a reply
	 * arrives, not when the request is sent.
	 */
	private boolean isToast = false;

	public UyiAttentionManageLogic(Context cxt) {
		mContext = cxt;
		mMyDialog = MyDialog.getInstance();
		// Bound to the main looper of the passed context, so the callback and toasts run on the UI
		// thread whichever thread called httpRequest.
		mHandler = new Handler(mContext.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 1010:
						//添加关注
						AddFriendRs addFriendRs = msg.getData().getParcelable("result");
						// A missing response reports failure with no entity and returns from
						// handleMessage at once.
						if (addFriendRs == null) {
							mCallback.addAttentionResult(false, null);
							if (isToast) {
								mMyDialog.getToast(mContext, mContext.getString(R.string.userinfo_res_attention_fail));
							}
							return false;
						} else {
							// Result "0" reports failure but still passes the server's key, "1"
							// reports success, and any other value reports failure with no entity.
							if ("0".equals(addFriendRs.result)) {
								mCallback.addAttentionResult(false,  addFriendRs.key);
								if (isToast) {
									mMyDialog.getToast(mContext, mContext.getString(R.string.userinfo_res_attention_fail));
								}
							} else if ("1".equals(addFriendRs.result)) {
								mCallback.addAttentionResult(true, addFriendRs.key);
								if (isToast) {
									mMyDialog.getToast(mContext, mContext.getString(R.string.userinfo_res_attention_success));
								}
							} else {
								mCallback.addAttentionResult(false, null);
								if (isToast) {
									mMyDialog.getToast(mContext, mContext.getString(R.string.userinfo_res_attention_fail));
								}
							}
							break;
						}

					case 1011:
						//取消关注
						CancelFriendRs cancelFriendRs = msg.getData().getParcelable("result");
						// Unfollow replies reuse addAttentionResult, so isSuccess true can mean
						// either action. Callers must remember which action they sent.
						if (cancelFriendRs == null) {
							mCallback.addAttentionResult(false, null);
						} else {
							// Both "0" and "1" count as success here, unlike the follow branch,
							// and no toast is shown for unfollow.
							if ("0".equals(cancelFriendRs.result) || "1".equals(cancelFriendRs.result)) {
								if (cancelFriendRs.key != null) {
									mCallback.addAttentionResult(true, cancelFriendRs.key);
								} else {
									mCallback.addAttentionResult(true, null);
								}
							} else {
								mCallback.addAttentionResult(false, cancelFriendRs.key);
							}
						}
						break;

					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Returns a new object on each call, so each caller keeps its own callback and toast setting.
	 */
	public static UyiAttentionManageLogic getIntance(Context cxt) {
		return new UyiAttentionManageLogic(cxt);
	}

	/**
	 * 网络请求方法
	 *
	 * @param callback 结果回调
	 * @param actionCode 操作指令
	 * @param userId 自己的id
	 * @param friendId 被操作好友的id
	 */
	public void httpRequest(UyiAttentionCallback callback, int actionCode, String userId, String friendId, String roomId) {
		// Stored before the switch, so even an unknown action code replaces the callback while
		// sending nothing.
		mCallback = callback;
		switch (actionCode) {
			case 1010:
				//添加关注
				AddFriendRq addFriendRq = new AddFriendRq();

				addFriendRq.friendid = friendId;
				addFriendRq.userid = userId;
				// A null or empty roomId is sent as "-1". The unfollow branch below does the same.
				if (!TextUtils.isEmpty(roomId)) {
					addFriendRq.roomid = roomId;
				} else {
					addFriendRq.roomid = "-1";
				}
				addFriendRq.deviceid = LocalInformation.getUdid(mContext);
				addFriendRq.version = UpdataVersionLogic.mCurrentVersion;
				addFriendRq.channelID = LocalInformation.getChannelId(mContext);
				new HttpMessage(mHandler, 1010, addFriendRq);

				break;

			case 1011:
				//取消关注
				CancelFriendRq cancelFriendRq = new CancelFriendRq();
				cancelFriendRq.friendid = friendId;
				cancelFriendRq.userid = userId;
				if (!TextUtils.isEmpty(roomId)) {
					cancelFriendRq.roomid = roomId;
				} else {
					cancelFriendRq.roomid = "-1";
				}
				cancelFriendRq.deviceid = LocalInformation.getUdid(mContext);
				cancelFriendRq.version = UpdataVersionLogic.mCurrentVersion;
				cancelFriendRq.channelID = LocalInformation.getChannelId(mContext);
				new HttpMessage(mHandler, 1011, cancelFriendRq);

				break;
			default:
				break;
		}
	}

	/**
	 * 取消/关注的结果回调接口
	 */
	public interface UyiAttentionCallback {
		public void addAttentionResult(boolean isSuccess, FriendAttendEntity friendAttendEntity);
	}

	/**
	 * 是否要弹出Toast提示
	 *
	 * @param truth false不弹
	 */
	public void setIsToast(boolean truth) {
		isToast = truth;
	}

}
