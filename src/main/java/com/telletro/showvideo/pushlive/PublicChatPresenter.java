package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 直播间公聊：收到的原始消息（"@userid"分隔）保留最新100条，按刷新间隔转换成HTML交给公聊列表显示。
 * 与PrivateChatPresenter对应，消息类型见ChatMessageManager放入公聊队列的部分。
 */
public class PublicChatPresenter implements Handler.Callback, CollectURLNameCallBack {
	private IPublicChatPresenter viewLogicHolder;
	private Handler mUIHandler;
	private ChatroomRsEntity mChatroomRs;
	private LoginEntity mLoginEntity;
	private Activity mActivity;

	private ArrayList<PublicMessageEntity> mPublicMessageList = new ArrayList<PublicMessageEntity>();
	private LinkedBlockingQueue<String> mPublicQueue = new LinkedBlockingQueue<String>();
	private LinkedBlockingQueue<PublicMessageEntity> mPublicChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();

	private boolean isNewMessage = false;

	private Timer loopTimer = new Timer();
	private int mloopTime = 300;

	private UyiLiveInterface.IPublicChatForExternal iPublicChatForExternal;

	public PublicChatPresenter(IPublicChatPresenter viewlogicholder) {
		this.viewLogicHolder = viewlogicholder;
	}

	public void setIPublicChatForExternal(UyiLiveInterface.IPublicChatForExternal iPublicChatForExternal) {
		this.iPublicChatForExternal = iPublicChatForExternal;
	}

	public void onCreate(Bundle savedInstanceState) {
		mUIHandler = new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper(), this);
		mChatroomRs = savedInstanceState.getParcelable("roominfo");
		setPublicChatLoopTime(mloopTime);
	}

	public void onCreateView() {
		mActivity = viewLogicHolder.getContainerActivity();
	}

	public void onResume() {
		mLoginEntity = DB_CommonData.getLoginInfo(null);
	}

	public void onDestory() {
		if (loopTimer != null) {
			loopTimer.cancel();
		}
		if (mUIHandler != null) {
			mUIHandler.removeMessages(1);
		}
	}

	/**
	 * 公聊刷新间隔（毫秒）：有新消息时按此间隔通知列表刷新
	 */
	public void setPublicChatLoopTime(int looptime) {
		this.mloopTime = looptime;
		if (loopTimer != null) {
			loopTimer.cancel();
		}
		loopTimer = new Timer();
		loopTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (isNewMessage) {
					isNewMessage = false;
					postPublicChatMsgToUI();
				}
			}
		}, 0, mloopTime);
	}

	private void postPublicChatMsgToUI() {
		if (mUIHandler != null) {
			mUIHandler.sendEmptyMessage(1);
		}
	}

	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 取走公聊队列中的新消息，转换后等待下一次刷新
	 */
	public synchronized void setPublicMessageList(LinkedBlockingQueue<String> queue) {
		if (queue == null) {
			return;
		}
		String values;
		while ((values = queue.poll()) != null) {
			mPublicQueue.add(values);
			PublicMessageEntity publicmessageen = getPublicMessage(values);
			if (publicmessageen != null) {
				mPublicChangeQueue.add(publicmessageen);
			}
		}
		//只保留100条最新的消息
		while (mPublicQueue.size() > 100) {
			mPublicQueue.remove();
		}
		while (mPublicChangeQueue.size() > 100) {
			mPublicChangeQueue.remove();
		}
		isNewMessage = true;
	}

	/**
	 * 把一条原始消息转换成显示用的HTML；不在公聊显示的消息返回null。
	 * 字段：0 类型（本地回显的消息前加"99"），1-6 发送者（昵称、id、才艺等级、财富等级、角色、身份信息），
	 * 聊天 7 内容；礼物/踢人/禁言 7-12 接收者，13 数量，14 礼物id
	 */
	public PublicMessageEntity getPublicMessage(String values) {
		String message = "";
		String[] fields = SwitcheSpan.getSmileUniCode(values).split("@userid", -1);
		if (fields.length < 2) {
			return null;
		}
		String type = fields[0].startsWith("99") && fields[0].length() > 2 ? fields[0].substring(2) : fields[0];
		try {
			if ("0".equals(type)) {			//公聊
				String text = SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*"));
				message = ChatroomUtil.addCarryLevelImage(mChatroomRs, fields[2], fields[3], fields[4], fields[5], fields[6])
						+ userLink(fields, 1) + ChatroomUtil.getRoleIdentity(fields[5])
						+ "<font color='#ffffff'>说: " + text + "</font>";
			} else if ("17".equals(type)) {		//进入直播间
				message = userLink(fields, 1) + "<font color='#ffffff'> 进入直播间</font>";
			} else if ("5".equals(type) || "4".equals(type)) {		//礼物
				GoodsListRsEntity goods = UyiRequestGiftList.getGiftList().get(fields[14]);
				String gift = goods != null ? goods.pname + "1<chatcommon_img src='" + goods.purl + "'/>" : "";
				message = userLink(fields, 1) + "<font color='#cf00ee'> 送给 </font>" + userLink(fields, 7)
						+ "<font color='#cf00ee'> " + fields[13] + "个" + gift + "</font>";
			} else if ("11".equals(type) || "12".equals(type)) {		//踢出房间、禁言
				message = userLink(fields, 1) + "<font color='#ffffff'> 将 </font>" + userLink(fields, 7)
						+ ("11".equals(type) ? "<font color='#ffffff'>踢出直播间</font>" : "<font color='#ffffff'>禁止发言5分钟</font>");
			} else if ("13".equals(type)) {		//公告
				message = "<font color='#ddbc07'>" + SwitcheSpan.getTextStr(mActivity, fields[fields.length > 7 ? 7 : 1]) + "</font>";
			}
		} catch (Exception e) {
			return null;
		}
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		PublicMessageEntity publicmessageentity = new PublicMessageEntity();
		publicmessageentity.islocalmsg = fields[0].startsWith("99") ? "2" : "1";
		publicmessageentity.message = message;
		return publicmessageentity;
	}

	/** 从start开始的6个字段组成的昵称链接（点击后查看该用户） */
	private String userLink(String[] v, int start) {
		return ChatroomUtil.setGuardianNickNameColorForPhoneRoom(v[start + 4], v[start + 5], mChatroomRs.roomid)
				+ "<a href='" + v[start] + "@userid" + v[start + 1] + "@userid" + v[start + 2] + "@userid" + v[start + 3]
				+ "@userid" + v[start + 4] + "@userid" + v[start + 5] + "'>" + v[start] + "</a></font>";
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				mPublicMessageList.clear();
				mPublicMessageList.addAll(mPublicChangeQueue);
				viewLogicHolder.nodifyChatView();
				break;
		}
		return false;
	}

	/**
	 * 撤回一条已显示的消息（服务端拒绝发送时）
	 */
	public synchronized void cancleMessage(String values) {
		boolean isCancle = false;
		Iterator<String> iterator = mPublicQueue.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(values)) {
				iterator.remove();
				isCancle = true;
				break;
			}
		}
		if (isCancle) {
			mPublicChangeQueue.clear();
			for (String value : mPublicQueue) {
				PublicMessageEntity publicmessageen = getPublicMessage(value);
				if (publicmessageen != null) {
					mPublicChangeQueue.add(publicmessageen);
				}
			}
			postPublicChatMsgToUI();
		}
	}

	public ArrayList<PublicMessageEntity> getPublicMessageList() {
		return this.mPublicMessageList;
	}

	@Override
	public boolean clickableSpan(String urlName) {
		if (iPublicChatForExternal != null) {
			iPublicChatForExternal.clickableSpan(urlName);
		}
		return false;
	}

	@Override
	public void touchChattingListView() {
		if (iPublicChatForExternal != null) {
			iPublicChatForExternal.touchChattingListView();
		}
	}

	@Override
	public void medalClicked(String title, String content) {
		if (iPublicChatForExternal != null) {
			iPublicChatForExternal.medalClicked(title, content);
		}
	}

	/**
	 * 分发触屏事件
	 */
	public void dispatchTouchEvent(MotionEvent ev) {
		if (viewLogicHolder != null) {
			viewLogicHolder.dispatchTouchEvent(ev);
		}
	}

	/**
	 * @param iscurrentviewpager 是否处于当前页面
	 */
	public void setIsInCurrentPage(boolean iscurrentviewpager) {
		if (viewLogicHolder != null) {
			viewLogicHolder.setIsInCurrentPage(iscurrentviewpager);
		}
	}

	public interface IPublicChatPresenter {
		public void nodifyChatView();

		public void onClick(View v);

		public Activity getContainerActivity();

		public void dispatchTouchEvent(MotionEvent ev);

		public void setIsInCurrentPage(boolean iscurrentpage);
	}
}
