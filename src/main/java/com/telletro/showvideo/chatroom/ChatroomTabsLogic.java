package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.fragment.UyiAudienceFragment;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 聊天室下方的分页：0 公聊、1 私聊、2 排行（贡献榜）、3 观众列表。
 * 收到的原始消息（"@userid"分隔）保存最近100条，转换成HTML后按刷新间隔显示到列表。
 */
public class ChatroomTabsLogic {
	/** 每个列表保留的消息条数 */
	private static final int MAX_MESSAGE = 100;
	/** 当前页的聊天类型 = 100 + 页号 */
	private static final int CHAT_TYPE_BASE = 100;
	private static final int MSG_PRIVATE_NEW = 1;
	private static final int MSG_REFRESH = 2;

	private static ChatroomTabsLogic mInstance;

	private ChatroomSeparateActivity mActivity;
	private LoginEntity mLoginEntity;
	private ChatroomRsEntity mChatroomRs;
	private ViewPager mViewPager;
	private ListView mPublicListView;
	private ListView mPrivateListView;
	private ChatroomMessageAdapter mPublicAdapter;
	private ChatroomMessageAdapter mPrivateAdapter;
	private UyiAudienceFragment mAudienceFragment;
	private UyiDevoteFragment mDevoteFragment;
	private UyiLiveInterface.IDanMakuChatMessage mIChatMessage;

	private final ArrayList<PublicMessageEntity> mPublicMessageList = new ArrayList<PublicMessageEntity>();
	private final ArrayList<PublicMessageEntity> mPrivateMessageList = new ArrayList<PublicMessageEntity>();
	private final LinkedBlockingQueue<String> mOriginalPublicQueue = new LinkedBlockingQueue<String>();
	private final LinkedBlockingQueue<String> mOriginalPrivateQueue = new LinkedBlockingQueue<String>();

	private int mCurrentItem = 0;
	private int mPublicChatLoopTime = 300;
	private boolean isShowMessage = true;
	private String mLookModel;
	private String mScreenType;
	private String mCurrentAudienceNum;
	private String mPersonNumline;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PRIVATE_NEW:// 有新私聊：立即刷新
				mHandler.removeMessages(MSG_REFRESH);
			case MSG_REFRESH:
				refreshList(mPublicMessageList, mOriginalPublicQueue, mPublicAdapter, mPublicListView);
				refreshList(mPrivateMessageList, mOriginalPrivateQueue, mPrivateAdapter, mPrivateListView);
				break;
			}
		}
	};

	private ChatroomTabsLogic(ChatroomSeparateActivity activity, LoginEntity loginEntity, ChatroomRsEntity chatroomRs) {
		mActivity = activity;
		mLoginEntity = loginEntity;
		mChatroomRs = chatroomRs;
		mPublicListView = newListView();
		mPrivateListView = newListView();
		mPublicAdapter = new ChatroomMessageAdapter(activity, mPublicMessageList, activity, "0");
		mPrivateAdapter = new ChatroomMessageAdapter(activity, mPrivateMessageList, activity, "0");
		mPublicListView.setAdapter(mPublicAdapter);
		mPrivateListView.setAdapter(mPrivateAdapter);
		mViewPager = (ViewPager) activity.findViewById(R.id.chatroom_tabs_viewpager);
		mViewPager.setAdapter(new InnerPagerAdapter());
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentItem = position;
				mActivity.switchClickType(CHAT_TYPE_BASE + position);
			}
		});
	}

	/** 每个房间页各自一份 */
	public static ChatroomTabsLogic getInstance(Activity activity, LoginEntity loginEntity, ChatroomRsEntity chatroomRs,
			ChatroomSeparateActivity chatroomActivity) {
		if (mInstance == null || mInstance.mActivity != chatroomActivity) {
			mInstance = new ChatroomTabsLogic(chatroomActivity, loginEntity, chatroomRs);
		}
		return mInstance;
	}

	private ListView newListView() {
		ListView listView = new ListView(mActivity);
		listView.setDivider(null);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		return listView;
	}

	public void setHandlerMessage(int what, Object obj, long delayMillis) {
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayMillis);
	}

	public void setIChatMessage(UyiLiveInterface.IDanMakuChatMessage iChatMessage) {
		this.mIChatMessage = iChatMessage;
	}

	public void setCurrentAudienceNum(String num) {
		this.mCurrentAudienceNum = num;
	}

	public void setPersonNumline(String personNumline) {
		this.mPersonNumline = personNumline;
	}

	/** 公聊刷新间隔（毫秒） */
	public void setPublicChatLoopTime(int loopTime) {
		this.mPublicChatLoopTime = loopTime;
	}

	/** 收起时不刷新列表 */
	public void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}

	/** 100 公聊、101 私聊、102 排行、103 观众 */
	public int getCurrentChatType() {
		return CHAT_TYPE_BASE + mCurrentItem;
	}

	public void setViewPageItem(int item) {
		mCurrentItem = item;
		if (mViewPager.getCurrentItem() != item) {
			mViewPager.setCurrentItem(item);
		}
	}

	public void refreshAudList() {
		if (mAudienceFragment != null) {
			mAudienceFragment.setHanlderMessage(3, null, 0L);
		}
	}

	public void changeLookModel(String lookModel) {
		this.mLookModel = lookModel;
		if (mAudienceFragment != null) {
			mAudienceFragment.changeLookModel(lookModel);
		}
		if (mDevoteFragment != null) {
			mDevoteFragment.changeLookModel(lookModel);
		}
	}

	/** 横竖屏切换后重新显示公聊 */
	public void changeScreenPublicMessage(String screenType) {
		this.mScreenType = screenType;
		mPublicAdapter.notifyDataSetChanged();
	}

	public LinkedBlockingQueue<String> getOriginalPublicMessageQueue() {
		return mOriginalPublicQueue;
	}

	public LinkedBlockingQueue<String> getOriginalPrivateMessageQueue() {
		return mOriginalPrivateQueue;
	}

	/** 取走公聊队列中的新消息 */
	public void setPublicMessageList(LinkedBlockingQueue<String> queue) {
		LinkedBlockingQueue<String> newMessages = drain(queue, mOriginalPublicQueue);
		if (mIChatMessage != null && newMessages.size() > 0) {
			mIChatMessage.setPublicChatMessage(newMessages);
		}
		postRefresh();
	}

	/** 取走私聊队列中的新消息 */
	public void setPrivateMessageList(LinkedBlockingQueue<String> queue) {
		drain(queue, mOriginalPrivateQueue);
		postRefresh();
	}

	/**
	 * 撤回一条本地已显示的消息（服务端拒绝时）：type "1" 公聊，"2" 私聊
	 */
	public void cancleMessage(String type, String message) {
		LinkedBlockingQueue<String> queue = "2".equals(type) ? mOriginalPrivateQueue : mOriginalPublicQueue;
		Iterator<String> iterator = queue.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(message)) {
				iterator.remove();
				break;
			}
		}
		postRefresh();
	}

	private LinkedBlockingQueue<String> drain(LinkedBlockingQueue<String> queue, LinkedBlockingQueue<String> original) {
		LinkedBlockingQueue<String> newMessages = new LinkedBlockingQueue<String>();
		if (queue != null) {
			String value;
			while ((value = queue.poll()) != null) {
				original.add(value);
				newMessages.add(value);
			}
			while (original.size() > MAX_MESSAGE) {
				original.poll();
			}
		}
		return newMessages;
	}

	private void postRefresh() {
		if (isShowMessage && !mHandler.hasMessages(MSG_REFRESH)) {
			mHandler.sendEmptyMessageDelayed(MSG_REFRESH, mPublicChatLoopTime);
		}
	}

	private void refreshList(ArrayList<PublicMessageEntity> list, LinkedBlockingQueue<String> original,
			ChatroomMessageAdapter adapter, ListView listView) {
		list.clear();
		for (String value : original) {
			PublicMessageEntity entity = getMessage(value);
			if (entity != null) {
				list.add(entity);
			}
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount());
	}

	/**
	 * 把一条原始消息转换成显示用的HTML；不显示的消息返回null。
	 * 字段：0 类型，1-6 发送者（昵称、id、才艺等级、财富等级、角色、身份信息），
	 * 聊天 7 内容；私聊对话/礼物/踢人/禁言 7-12 接收者，13 内容或数量，14 礼物id
	 */
	PublicMessageEntity getMessage(String value) {
		String[] v = SwitcheSpan.getSmileUniCode(value).split("@userid", -1);
		if (v.length < 2) {
			return null;
		}
		String type = v[0].startsWith("99") && v[0].length() > 2 ? v[0].substring(2) : v[0];
		String message = null;
		try {
			if ("-1".equals(type)) {// 系统消息
				message = v[1];
			} else if ("0".equals(type) || "6".equals(type)) {// 聊天
				String text = SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(v[7], "*"));
				if (isMe(v[2], v[6])) {
					message = "<font color='#80bfff'>我</font><font color='#ffffff'>说: " + text + "</font>";
				} else {
					message = userLink(v, 1) + ChatroomUtil.getRoleIdentity(v[5]) + "<font color='#ffffff'>说: " + text + "</font>";
				}
			} else if ("7".equals(type)) {// 私聊对话（只显示与自己有关的）
				String text = SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(v[13], "*"));
				if (isMe(v[2], v[6])) {
					message = "<font color='#80bfff'>我</font><font color='#ffffff'> 对 </font>" + userLink(v, 7)
							+ "<font color='#ffffff'>说: " + text + "</font>";
				} else if (isMe(v[8], v[12])) {
					message = userLink(v, 1) + "<font color='#ffffff'> 对 </font><font color='#80bfff'>我</font><font color='#ffffff'>说: "
							+ text + "</font>";
				}
			} else if ("5".equals(type) || "4".equals(type)) {// 礼物
				GoodsListRsEntity goods = UyiRequestGiftList.getGiftList().get(v[14]);
				String gift = goods != null ? goods.pname + "1<chatcommon_img src='" + goods.purl + "'/>" : "";
				message = userLink(v, 1) + "<font color='#cf00ee'> 送给 </font>" + userLink(v, 7)
						+ "<font color='#cf00ee'> " + v[13] + "个" + gift + "</font>";
			} else if ("11".equals(type) || "12".equals(type)) {// 踢出房间、禁言
				message = userLink(v, 1) + "<font color='#ffffff'> 将 </font>" + userLink(v, 7) + "<font color='#ffffff'>"
						+ v[v.length - 1] + "</font>";
			}
		} catch (Exception e) {
			message = null;
		}
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		PublicMessageEntity entity = new PublicMessageEntity();
		entity.message = message;
		entity.islocalmsg = v[0].startsWith("99") ? "2" : "1";
		return entity;
	}

	private boolean isMe(String userid, String stealthInfo) {
		return mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)
				&& (mLoginEntity.userid.equals(userid) || ChatroomUtil.isRealUserToStealth(stealthInfo, mLoginEntity.userid));
	}

	/** 从 start 开始的6个字段组成的昵称链接（点击后查看该用户） */
	private String userLink(String[] v, int start) {
		return ChatroomUtil.setGuardianNickNameColorForPhoneRoom(v[start + 4], v[start + 5], mChatroomRs.roomid)
				+ "<a href='" + v[start] + "@userid" + v[start + 1] + "@userid" + v[start + 2] + "@userid" + v[start + 3]
				+ "@userid" + v[start + 4] + "@userid" + v[start + 5] + "'>" + v[start] + "</a></font>";
	}

	/** 页面：公聊、私聊为消息列表，排行与观众取自对应Fragment的视图 */
	private class InnerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			if (position == 0) {
				view = mPublicListView;
			} else if (position == 1) {
				view = mPrivateListView;
			} else if (position == 2) {
				mDevoteFragment = new UyiDevoteFragment(mActivity, mLoginEntity, mChatroomRs, null);
				mDevoteFragment.setLookModel(mLookModel);
				view = mDevoteFragment.onCreateView(LayoutInflater.from(mActivity), null, null);
				mDevoteFragment.setUserVisibleHint(true);
			} else {
				mAudienceFragment = new UyiAudienceFragment(mActivity, "1", mChatroomRs, mActivity);
				mAudienceFragment.setPeopelChanged(mActivity);
				mAudienceFragment.setLookModel(mLookModel);
				view = mAudienceFragment.onCreateView(LayoutInflater.from(mActivity), null, null);
				mAudienceFragment.setHanlderMessage(3, null, 0L);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
