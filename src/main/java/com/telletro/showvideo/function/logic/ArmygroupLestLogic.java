/*
 * Builds a horizontal row of ranking items from a JSON array for display in a chat room.
 * getInstance keeps one shared object pointed at the latest Activity. getMyMemberView uses that
 * Activity to inflate one chatroomdevotelist_item per entry, load its avatar with Glide, and style
 * its rank and value labels by the entry's num. A null or empty array yields an empty row.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArmygroupLestLogic {
	private Activity mActivity;
	/**
	 * Shared instance; each call rebinds it to the Activity passed, so views are built
	 * with the caller's Activity.
	 */
	private static ArmygroupLestLogic instance;
	private ArmygroupLestLogic(Activity at){
		mActivity = at;
	}
	
	public static ArmygroupLestLogic getInstance(Activity at){
		ArmygroupLestLogic instance2 = instance;
		if(instance2 == null){
			instance2 = new ArmygroupLestLogic(at);
		}
		instance2.mActivity = at;
		instance = instance2;	
		return instance;
	}
	/**
	 * Scratch values of the entry being built. getMyMemberView overwrites them on each pass, so
	 * they are shared instance state rather than locals.
	 */
	String headurl;
	String num;
	String userid;
	String value;
	public View getMyMemberView(JSONArray listdata){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout mDevoteListLayout = new LinearLayout(mActivity);
		mDevoteListLayout.setOrientation(LinearLayout.HORIZONTAL);
		mDevoteListLayout.setLayoutParams(params);
		// Each item is one eighth of the screen width, so eight entries together span one full
		// screen width.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/8, LinearLayout.LayoutParams.WRAP_CONTENT);
		int length = listdata != null ? listdata.length() : 0;
		if (listdata != null && listdata.length()>0) {
			for (int i = 0; i < length; i++) {
				JSONObject obj = null;
				try {
					obj = listdata.getJSONObject(i);
					
					// Missing keys become empty strings.
					headurl = obj!=null && obj.has("headurl")?obj.getString("headurl"):"";
				
					num = obj!=null && obj.has("num")?obj.getString("num"):"";
				
					userid = obj!=null && obj.has("userid")?obj.getString("userid"):"";
					value = obj!=null && obj.has("value")?obj.getString("value"):"";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				LinearLayout mDevoteItemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.chatroomdevotelist_item, null);
				mDevoteItemLayout.setLayoutParams(itemParams);
				
				
				CircleImageView mDevoteIcon = (CircleImageView) mDevoteItemLayout.findViewById(R.id.devote_iv);
				TextView mDevoteCount = (TextView) mDevoteItemLayout.findViewById(R.id.devote_tv);
				TextView mSvip = (TextView) mDevoteItemLayout.findViewById(R.id.devote_xv);

				
				// Glide is bound to the application rather than the Activity, and a failed load
				// shows default_visitor.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(headurl).error(R.drawable.default_visitor).into(mDevoteIcon);
				// num is both the shown rank text and the style key. "1" and "2" get their own
				// backgrounds, and any other non-empty value gets the third.
				if (!TextUtils.isEmpty(num)) {
					mDevoteCount.setText(num);
					if ("1".equals(num)) {
						mDevoteCount.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_item_o));
					} else if ("2".equals(num)) {
						mDevoteCount.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_item_s));
					} else {
						mDevoteCount.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_item_t));
					}
				}
				
				// The value label's background also follows num, so a value paired with an empty
				// or other num gets the third style.
				if(!(TextUtils.isEmpty(value))){
					mSvip.setText(value);
					if ("1".equals(num)) {
						mSvip.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_itemd_o));
					} else if ("2".equals(num)) {
						mSvip.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_itemd_s));
					} else {
						mSvip.setBackground(mActivity.getResources().getDrawable(
								R.drawable.chatroom_devote_itemd_t));
					}
					
				}
				mDevoteListLayout.addView(mDevoteItemLayout);
			}
		}
		return mDevoteListLayout;
	}
}
