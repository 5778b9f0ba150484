/*
 * Backs a list view with an ArrayList of MessageEntity, reporting its size and returning entries
 * by position, with the row id equal to the position. The constructor stores the size and
 * public-area flags and prepares two centered square layout params, 38dp and 48dp wide. It also
 * creates a Handler on the main looper that refreshes the list when it receives a message with
 * what equal to 1.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvideo.entity.MessageEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class LiveroomMessageAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor, so the adapter reflects whatever the caller adds to
	 * or removes from this list.
	 */
	private ArrayList<MessageEntity> mMessageList;
	// Activity
	private Activity mActivity;

	private PhoneInformationUtil mPhoneInfoUtils;
	private LayoutInflater mInflater;
	private RelativeLayout.LayoutParams mSLayoutParams;
	private RelativeLayout.LayoutParams mBLayoutParams;
	private Handler mHandler = null;

	private boolean isMessageLarge = false;
	/**
	 * 是否是公聊区消息
	 */
	private boolean isPublic = true;
	/**
	 * Callback contract with two methods: one asks for a list refresh, and one receives a tapped
	 * MessageLinkEntity and returns a boolean.
	 */
	public interface LiveroomMessageAdapterListener{
		public void notifyDataSetChanged();
		public boolean clickableSpan(MessageLinkEntity link);
	}


	/**
	 * Constructor
	 * @param list
	 */
	public LiveroomMessageAdapter(Activity at,ArrayList<MessageEntity> list,boolean isLarge,boolean ispublic) {
		mActivity = at;
		mMessageList = list;
		isMessageLarge = isLarge;
		isPublic = ispublic;
		mPhoneInfoUtils = new PhoneInformationUtil(at);
		mSLayoutParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 38), DipUtils.dip2px(mActivity, 38));
		mSLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBLayoutParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 48), DipUtils.dip2px(mActivity, 48));
		mBLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Bound to the main looper, so a message with what 1 sent from any thread calls
		// notifyDataSetChanged on the UI thread; every other what value is ignored, and returning
		// false tells the Handler the callback did not consume the message.
		mHandler = new android.os.Handler(mActivity.getMainLooper(), new android.os.Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					notifyDataSetChanged();
				}
				return false;
			}
		});
		mInflater = LayoutInflater.from(mActivity);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageEntity message = mMessageList.get(position);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout layout01;
		CircleImageView header_imageview;
		LinearLayout layout02;
		TextView title_textview;
		ImageView noble_imageview;
		TextView subtitle_textview;
		TextView message_textview;
	}

}
