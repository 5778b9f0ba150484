/*
 * Builds a horizontal row of top contributor items for a chat room PK from a list of AlistBean
 * entries. Each getInstance call points the shared instance at the caller's Activity.
 * getMyMemberView uses that Activity to inflate the items, load avatars and start the profile
 * screen on taps. Rank text and styles come from list position, not from the entries.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ChatRoomPKDevoteEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class ChatRoomPKDevotelistLogic {
	private Activity mActivity;
	/**
	 * Keeps one shared instance; each call points it at the Activity passed in.
	 */
	private static ChatRoomPKDevotelistLogic instance;
	private ChatRoomPKDevotelistLogic(Activity at){
		mActivity = at;
	}
	
	public static ChatRoomPKDevotelistLogic getInstance(Activity at){
		ChatRoomPKDevotelistLogic instance2 = instance;
		if(instance2 == null){
			instance2 = new ChatRoomPKDevotelistLogic(at);
		}
		instance2.mActivity = at;
		instance = instance2;	
		return instance;
	}
	
	public View getMyMemberView(ArrayList<ChatRoomPKDevoteEntity.AlistBean> listdata){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout mDevoteListLayout = new LinearLayout(mActivity);
		mDevoteListLayout.setOrientation(LinearLayout.HORIZONTAL);
		mDevoteListLayout.setLayoutParams(params);
		// Each item is a third of the screen width, so three items span the full screen width.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		int length = listdata != null ? listdata.size() : 0;
		if (listdata != null && listdata.size()>0) {
			for (int i = 0; i < length; i++) {

				// Held final so that each item's click listener opens the profile of its own
				// entry.
				final ChatRoomPKDevoteEntity.AlistBean item = listdata.get(i);
				LinearLayout mDevoteItemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.chatroomdevotelist_item, null);
				mDevoteItemLayout.setLayoutParams(itemParams);
				CircleImageView mDevoteIcon = (CircleImageView) mDevoteItemLayout.findViewById(R.id.devote_iv);
				TextView mDevoteCount = (TextView) mDevoteItemLayout.findViewById(R.id.devote_tv);
				TextView mSvip = (TextView) mDevoteItemLayout.findViewById(R.id.devote_xv);

				mDevoteItemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping another user's item opens MainMyInfoActivity with ismeinterface
						// false and that user's id. Tapping the current user's own item shows a
						// toast instead.
						if(!DB_CommonData.isCurrentLoginUserId(item.getUserid())){
							mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", item.getUserid()));
						}else{
							MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(item.getHeadurl()).error(R.drawable.default_visitor).into(mDevoteIcon);
				// An empty value leaves the label with the text from its layout.
				if(!(TextUtils.isEmpty(item.getValue()))){
					mSvip.setText(item.getValue());
				}
				// Adding the item before styling it is fine, because the label updates below
				// change views that are already in the row.
				mDevoteListLayout.addView(mDevoteItemLayout);

				// Position fixes the rank: index 0 shows "1", index 1 shows "2", and every later
				// index shows "3", each with a matching pair of backgrounds.
				if (i == 0) {
					mDevoteCount.setText("1");
					mDevoteCount.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_item_o));
					mSvip.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_itemd_o));
				} else if (listdata.size()>0 && i == 1) {
					mDevoteCount.setText("2");
					mDevoteCount.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_item_t));
					mSvip.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_itemd_t));
				} else {
					mDevoteCount.setText("3");
					mDevoteCount.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_item_s));
					mSvip.setBackground(mActivity.getResources().getDrawable(
							R.drawable.chatroom_devote_itemd_s));
				}

			}
		}
		return mDevoteListLayout;
	}
}
