/*
 * Fetches the latest-message summary for a user and builds display text for a single message.
 * runUYIMessageLogic fills a GetNewLatestMessageRq and passes it to HttpMessage with code 10138.
 * The handler then stores a successful reply in the static
 * MainMessageActivity.mGetNewLatestMessageRs and reports through the optional callback.
 * getMessageContent is static and independent of the request: it swaps "[img]" markers for level
 * icon strings.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRq;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;

/**
 * 消息逻辑处理 MessageLogic
 * 
 */
public class MessageManageLogic {
	/** 上下文 */
	private Context mContext;

	private UyiCommonCallBack mCallback;

	/**
	 * Handler(Callback) binds to the looper of the thread that creates this object, so
	 * construction needs a thread with a Looper; replies are handled on that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;

			switch (what) {
			case 10138:
				GetNewLatestMessageRs mRs = msg.getData().getParcelable("result");
				// A null reply reports false; a non-null reply whose result is not "1" reports
				// nothing at all.
				if (null != mRs) {
					if (null != mRs && "1".equals(mRs.result)) {
						// 保存最新消息数据
						MainMessageActivity.mGetNewLatestMessageRs = mRs;
						if (null != mCallback) {
							mCallback.commonCallback(true, "1", null);
						}
					}
				} else {
					if (null != mCallback) {
						mCallback.commonCallback(false, "1", null);
					}
				}

				break;
			default:
				break;
			}
			return false;
		}
	});

	private SharePreferenceSave mSave;

	public MessageManageLogic(Context cxt) {
		this.mContext = cxt;

		mMessageService = new MessageService();
		mSave = SharePreferenceSave.getInstance(mContext);
	}

	/**
	 * Can be set after the request is sent, because the callback is read only when the reply
	 * arrives; null means no notification.
	 */
	public void setCallback(UyiCommonCallBack mCallback) {
		this.mCallback = mCallback;
	}

	private MessageService mMessageService;

	/**
	 * A missing login or an empty userid sends "-1"; returns this so calls can be chained.
	 */
	public MessageManageLogic runUYIMessageLogic(LoginEntity mLoginEntity) {
		GetNewLatestMessageRq mGetNewLatestMessageRq = new GetNewLatestMessageRq();
		if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetNewLatestMessageRq.userid = mLoginEntity.userid;
		} else {
			mGetNewLatestMessageRq.userid = "-1";
		}
		mGetNewLatestMessageRq.channelID = LocalInformation.getChannelId(mContext); // 渠道 ID
		mGetNewLatestMessageRq.version = UpdataVersionLogic.mCurrentVersion; // 当前版本
		mGetNewLatestMessageRq.deviceid = LocalInformation.getUdid(mContext); // 当前设备号
		// 发起请求
		new HttpMessage(handler, 10138, mGetNewLatestMessageRq);
		return this;
	}

	/** 组装消息 */
	public static String getMessageContent(MessageEntityRs mMessageEntityRs) {
		// Icons are appended in the order riches, talent, experience, and any empty level is
		// skipped.
		String etliconurl = "";
		if (!TextUtils.isEmpty(mMessageEntityRs.richeslevel)) {
			etliconurl += ChatroomUtil.getUserLevel(null, mMessageEntityRs.richeslevel, null, false);
		}
		if (!TextUtils.isEmpty(mMessageEntityRs.talentlevel)) {
			etliconurl += ChatroomUtil.getTalentLevel(mMessageEntityRs.talentlevel, false);
		}
		if (!TextUtils.isEmpty(mMessageEntityRs.experiencelevel)) {
			etliconurl += ChatroomUtil.getExperienceLevel(mMessageEntityRs.experiencelevel);
		}
		String content = null;
		// spcontent wins over content, and every "[img]" gets the same icon string, so "a[img]b"
		// becomes "a" + icons + "b"; if both are empty the result is null.
		if (!TextUtils.isEmpty(mMessageEntityRs.spcontent)) {
			content = mMessageEntityRs.spcontent.replace("[img]", etliconurl);
		} else if (!TextUtils.isEmpty(mMessageEntityRs.content)) {
			content = mMessageEntityRs.content.replace("[img]", etliconurl);
		}

		return content;
	}
}
