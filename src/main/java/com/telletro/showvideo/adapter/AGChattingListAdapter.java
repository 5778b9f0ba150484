/*
 * Turns a list of group chat records into list rows, inflating each row once and reusing it
 * through a ViewHolder stored as the view's tag. For each row, setValue first decides whether to
 * show a time header by comparing the record's timestamp with the previous record's. It then
 * parses the record's agcontent JSON: type "2" shows a clickable notice line in place of a chat
 * bubble, type "3" may notify the caller's callback, and every other case draws a left or right
 * bubble depending on whether the sender is the logged-in user. Taps on notice links go through
 * the listener field, and a failed outgoing message's icon asks the hosting activity to resend it.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.util.CommonData;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 军团聊天适配器
 * 
 */
public class AGChattingListAdapter extends BaseAdapter {
	/**
	 * Used for inflating, loading images and starting activities, and cast to
	 * UyiAGChattingActivity when a failed-message icon is tapped, so it must be that activity for
	 * the resend path to work.
	 */
	private Context mContext;
	/**
	 * Read once at construction; its userid decides which side a bubble goes on and whether a type
	 * "3" record fires the callback.
	 */
	private LoginEntity mLoginEntity;
	private LayoutInflater mInflater;
	/**
	 * The caller's list is kept as given, so indexes here match row positions and showMessageTime
	 * can look at position-1.
	 */
	private ArrayList<AGChatrecordEntity> mChatRecordList;
	/**
	 * May be null; setValue checks it before calling.
	 */
	private UyiCommonCallBack callBack;
	
	/**
	 * Passed into agDynamicContentParse so that clickable parts of a notice can report which kind
	 * of target was tapped and its id.
	 */
	public interface AgDynamicClickListener{
		void callBack(String type, String str);
	}
	
	static class ViewHolder{
		TextView group_dynamic_tv;
		RelativeLayout left;
		RelativeLayout right;
		TextView left_text;
		TextView right_text;
		ImageView left_chatting_head;
		ImageView right_chatting_head;
		TextView userinfo_username_textview;
		TextView userinfo_positionname_textview;
		TextView right_ag_username_textview;
		TextView right_ag_positionname_textview;
		TextView pass_time_tv;
		ImageView rightmsgfail_layout;
	}

	public AGChattingListAdapter(Context cxt,ArrayList<AGChatrecordEntity> chatrecordlist,UyiCommonCallBack cb){
		this.mContext = cxt;
		mInflater = LayoutInflater.from(mContext);
		this.mChatRecordList=chatrecordlist;
		mLoginEntity = DB_CommonData.getLoginInfo(cxt);
		this.callBack = cb;
	}

	@Override
	public int getCount() {
		return mChatRecordList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mChatRecordList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			if(convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the list assigns its own layout params when the
				// row is attached.
				view = mInflater.inflate(R.layout.aggroup_chatting_list_item, null);
				holder.group_dynamic_tv=(TextView)view.findViewById(R.id.group_dynamic_tv);
				holder.left = (RelativeLayout) view.findViewById(R.id.left);
				holder.right = (RelativeLayout) view.findViewById(R.id.right);
				holder.left_text = (TextView) view.findViewById(R.id.left_text);
				holder.right_text = (TextView) view.findViewById(R.id.right_text);
				holder.left_chatting_head = (ImageView) view.findViewById(R.id.left_chatting_head);
				holder.right_chatting_head = (ImageView) view.findViewById(R.id.right_chatting_head);
				holder.userinfo_username_textview = (TextView) view.findViewById(R.id.userinfo_username_textview);
				holder.userinfo_positionname_textview = (TextView) view.findViewById(R.id.userinfo_positionname_textview);
				holder.right_ag_username_textview = (TextView) view.findViewById(R.id.right_ag_username_textview);
				holder.right_ag_positionname_textview = (TextView) view.findViewById(R.id.right_ag_positionname_textview);
				holder.pass_time_tv=(TextView) view.findViewById(R.id.pass_time_tv);
				holder.rightmsgfail_layout=(ImageView)view.findViewById(R.id.rightmsgfail_layout);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}
			// Runs for new and recycled rows alike, so every view state it sets must be set on
			// each branch or an old row's values would remain.
			setValue(holder, position);
			return view;
	}
	
	/**
	 * 初始化Group内容
	 * @param position
	 */
	private void setValue(final ViewHolder viewHolder, int position){
		final AGChatrecordEntity entity = mChatRecordList.get(position);

		// Stays null when agcontent is empty or its JSON fails to parse, and the bubble then falls
		// back to entity.chatrecord.
		String content = null;

		try {
			//1.显示时间
			String time = showMessageTime(position);
			if (!TextUtils.isEmpty(time)) {
				viewHolder.pass_time_tv.setVisibility(View.VISIBLE);
				viewHolder.pass_time_tv.setText(time);
			}else{
				viewHolder.pass_time_tv.setVisibility(View.GONE);
			}
			
			//2.解析content获取type
			if(!TextUtils.isEmpty(entity.agcontent)){
				// Malformed JSON throws JSONException, and the catch hides the notice line so the
				// record is still drawn as a normal bubble.
				JSONObject jsonObject = new JSONObject(entity.agcontent);
				// Missing keys become "", so a record without "type" takes the final else branch.
				String type = jsonObject.has("type") ? jsonObject.getString("type") : "";
				content = jsonObject.has("content") ? jsonObject.getString("content") : "";
				if("2".equals(type)){
					//军团动态
					SpannableStringBuilder builder = UyiHtmlImageManageLogic.agDynamicContentParse(content, listener);
					viewHolder.group_dynamic_tv.setVisibility(View.VISIBLE);
					viewHolder.group_dynamic_tv.setText(builder);
					// LinkMovementMethod is needed so that clickable spans in the notice receive
					// taps.
					viewHolder.group_dynamic_tv.setMovementMethod(LinkMovementMethod.getInstance());
					viewHolder.left.setVisibility(View.GONE);
					viewHolder.right.setVisibility(View.GONE);
				} else if("3".equals(type)) {
					viewHolder.group_dynamic_tv.setVisibility(View.GONE);
					String userid = jsonObject.has("userid") ? jsonObject.getString("userid") : "";
					content = jsonObject.has("content") ? jsonObject.getString("content") : "";
					//根据条件先通过匹配，然后进行发送申请通知
					if (!TextUtils.isEmpty(userid) && userid.equals(mLoginEntity.userid) && this.callBack != null) {
						this.callBack.commonCallback(true,content, null);
					}
				} else{
					viewHolder.group_dynamic_tv.setVisibility(View.GONE);
				}
			} else{
				viewHolder.group_dynamic_tv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			viewHolder.group_dynamic_tv.setVisibility(View.GONE);
			e.printStackTrace();
		}
		
		// The notice line is visible only for type "2"; in every other case, including parse
		// failure, a chat bubble is drawn.
		if (viewHolder.group_dynamic_tv.getVisibility() == View.GONE) {
			//左右识别
			if(!mLoginEntity.userid.equals(entity.userid)){
				//Left
				viewHolder.right.setVisibility(View.GONE);
				viewHolder.left.setVisibility(View.VISIBLE);
				
				if(!TextUtils.isEmpty(content)){
					// Html.fromHtml removes markup so that only plain text goes through the
					// SwitcheSpan emoji conversion.
					viewHolder.left_text.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(Html.fromHtml(content).toString())));
				}else{
					viewHolder.left_text.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(entity.chatrecord)));
				}
				
				if (!TextUtils.isEmpty(entity.username)) {
					viewHolder.userinfo_username_textview.setText(entity.username);
				}else{
					// Cleared explicitly so that a recycled row does not keep the previous
					// sender's name.
					viewHolder.userinfo_username_textview.setText("");
				}
				
				if (!TextUtils.isEmpty(entity.positonname)) {
					viewHolder.userinfo_positionname_textview.setText(" ("+entity.positonname+")");
				}else{
					viewHolder.userinfo_positionname_textview.setText("");
				}
				
				//显示图片
				Glide.with(mContext)
					.load(entity.headiconurl)
					.error(R.drawable.default_showimage)
					.into(viewHolder.left_chatting_head);
				
				// A new listener is set on every bind, replacing the one from the record this row
				// showed before.
				viewHolder.left_chatting_head.setOnClickListener(new View.OnClickListener() {  
					@Override  
					public void onClick(View v) {   
						// Opening the own profile from here is refused with a toast; other users
						// open MainMyInfoActivity in friend mode.
						if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
							mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
						}else{
							MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}  
				});
			}else{
				//Right
				viewHolder.left.setVisibility(View.GONE);
				viewHolder.right.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(content)){
					viewHolder.right_text.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(Html.fromHtml(content).toString())));
				}else{
					viewHolder.right_text.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(entity.chatrecord)));
				}
				Glide.with(mContext)
					.load(entity.headiconurl)
					.error(R.drawable.default_showimage)
					.into(viewHolder.right_chatting_head);
				
				if (!TextUtils.isEmpty(entity.username)) {
					viewHolder.right_ag_username_textview.setText(entity.username);
				}
				
				if (!TextUtils.isEmpty(entity.positonname)) {
					viewHolder.right_ag_positionname_textview.setText(" ("+entity.positonname+")");
				}
				
				// An issucess value of "0" marks a failed send; the listener keeps this entity so
				// that a tap resends exactly this record.
				if ("0".equals(entity.issucess)) {
					viewHolder.rightmsgfail_layout.setVisibility(View.VISIBLE);
					viewHolder.rightmsgfail_layout.setOnClickListener(new ClickSendFailMessageListener(entity));
				}else{
					viewHolder.rightmsgfail_layout.setVisibility(View.GONE);
				}
				
				viewHolder.right_chatting_head.setOnClickListener(new View.OnClickListener() {  
					@Override  
					public void onClick(View v) {   
						if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
							mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
						}else{
							MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}  
				});  
			}
				
		}
	}
	
	/**
	 * Returns a formatted time for the first row, and for later rows only when they are at least
	 * ten whole minutes after the previous record. Times are parsed as millisecond strings:
	 * previous 1000000 and current 1600000 give 600000 ms, which is 10 minutes, so the time is
	 * shown; a current value of 1599999 gives 9 after integer division, so it is hidden.
	 */
	private String showMessageTime(int position){
		//与上一条消息相差不足10分钟时不需要显示时间
		Long previousDateLong = 0l;
		Long itemDateLong = 0l;
		String time = "";
		//说明第一次进来
		if (position == 0) {
			// The first row always gets a header and needs no parsing here.
			time = CommonData.checkAddTimeWhole(mChatRecordList.get(position).time);
			return time;
		}else{
			try {
				previousDateLong = Long.parseLong(mChatRecordList.get(position-1).time);
				itemDateLong = Long.parseLong(mChatRecordList.get(position).time);
				Date previousDate = new Date(previousDateLong);
				Date itemDate = new Date(itemDateLong);
				// A record older than the previous one gives a negative difference and therefore
				// no header.
				long diff = itemDate.getTime() - previousDate.getTime();//这样得到的差值是毫秒级别
				long minite = diff / (1000*60);//相差分钟数
				if (minite >= 10) {//大于等于10分钟
					time = CommonData.checkAddTimeWhole(mChatRecordList.get(position).time);
				} else {
					time = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				time = "";
			}
			
			return time;
		}
	}
	
	/**
	 * Keeps the entity bound when the listener was created, so a recycled row gets a fresh
	 * listener on every bind.
	 */
	private class ClickSendFailMessageListener implements View.OnClickListener {
		private AGChatrecordEntity entity;
		
		public ClickSendFailMessageListener(AGChatrecordEntity entity){
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			((UyiAGChattingActivity)mContext).reSendmesage(entity);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}	
		
	}
	
	/**
	 * Handles taps on notice links: "1" carries a user id and opens that profile unless it is the
	 * user's own; "2" carries a group id for UyiAGInfoActivity; "4" carries a group id for
	 * SociatyAGInfoActivity with type "2". Any other type does nothing.
	 */
	private AgDynamicClickListener listener = new AgDynamicClickListener() {
		
		@Override
		public void callBack(String type, String str) {
			switch (type) {
			case "1":
				if (!DB_CommonData.isCurrentLoginUserId(str)) {
					mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", str));
				}else{
					MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
				}
				
				break;
			
			case "2":
				mContext.startActivity(new Intent(mContext, UyiAGInfoActivity.class).putExtra("groupid", str));
				break;
				
			case "4":
				Intent intent = new Intent(mContext, SociatyAGInfoActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("groupid", str);
				mContext.startActivity(intent);
				break;
			}
		}
	};
	
	
}
