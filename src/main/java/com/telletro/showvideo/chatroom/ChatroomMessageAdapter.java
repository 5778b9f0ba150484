package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

/**
 * 聊天消息列表（公聊、私聊、游戏消息）：每条消息是一段HTML，昵称链接、勋章点击交给回调
 */
public class ChatroomMessageAdapter extends BaseAdapter {

	/** 消息中链接、勋章点击及图片加载完成后的刷新 */
	public interface ChatroomMessageAdapterCallBack {
		boolean clickableSpan(String urlName);

		void notifyDataSetChanged();

		boolean medalClicked(String id, String name);
	}

	private Activity mActivity;
	private ArrayList<PublicMessageEntity> mMessageList;
	private CollectURLNameCallBack mCallBack;
	/** "1"：直播间样式（深色底白字），"0"：房间内弹窗样式 */
	private String mType;

	private ChatroomMessageAdapterCallBack mAdapterCallBack = new ChatroomMessageAdapterCallBack() {
		@Override
		public boolean clickableSpan(String urlName) {
			return mCallBack != null && mCallBack.clickableSpan(urlName);
		}

		@Override
		public void notifyDataSetChanged() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ChatroomMessageAdapter.this.notifyDataSetChanged();
				}
			});
		}

		@Override
		public boolean medalClicked(String id, String name) {
			if (mCallBack != null) {
				mCallBack.medalClicked(id, name);
			}
			return true;
		}
	};

	public ChatroomMessageAdapter(Activity activity, ArrayList<PublicMessageEntity> messageList, CollectURLNameCallBack callBack, String type) {
		mActivity = activity;
		mMessageList = messageList;
		mCallBack = callBack;
		mType = type;
	}

	@Override
	public int getCount() {
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mActivity);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int padding = DipUtils.dip2px(mActivity, 4);
			textView.setPadding(padding * 2, padding, padding * 2, padding);
			textView.setTextColor("1".equals(mType) ? Color.WHITE : Color.parseColor("#333333"));
			textView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN && mCallBack != null) {
						mCallBack.touchChattingListView();
					}
					return false;
				}
			});
		}
		PublicMessageEntity entity = mMessageList.get(position);
		UyiHtmlImageManageLogic.getIntance(mActivity).setMessageIndex(entity.messageindex)
				.setTextParseData(textView, entity.message, null, mMessageList, mAdapterCallBack);
		return textView;
	}
}
