package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.NewFriendListActivity;
import com.telletro.showvideo.activity.PLetterMessageActivity;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiMessageDynamicCommentListActivity;
import com.telletro.showvideo.activity.UyiMessageListActivity;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.function.logic.MessageManageLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
* 私信聊天記録適配器
* @ClassName: ChatRecordAdapter
*/
public class ChatRecordAdapter extends BaseAdapter implements View.OnClickListener{
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<ChatRecordListEntity> mChatRecordList;
	private SharePreferenceSave mSave;
	private UyiHtmlImageManageLogic mUyiHtmlImageManageLogic;

	public ChatRecordAdapter(Activity at,
			ArrayList<ChatRecordListEntity> chatRecordList,
			ImageLoader mImageLoader) {
		this.mActivity = at;
		this.mInflater = LayoutInflater.from(mActivity);
		this.mChatRecordList = chatRecordList;
		this.mSave = SharePreferenceSave.getInstance(mActivity);
		mUyiHtmlImageManageLogic = UyiHtmlImageManageLogic.getIntance(mActivity);
	}
	
	@Override
	public int getCount() {
		return mChatRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder tholder;
		final ChatRecordListEntity entity;
		try {

			// An out-of-range position hands back the recycled view unchanged, which may be null,
			// so a stale list never throws here.
			entity = mChatRecordList.get(position);
		} catch (Exception e) {
			return view;
		}
		// The row is inflated once and its child views are cached in a ViewHolder on the tag.
		// Later binds reuse them instead of calling findViewById again.
		if (null == view) {
			tholder = new ViewHolder();
			view = mInflater
					.inflate(R.layout.chat_list_show_item, null);
			tholder.root_layout=(RelativeLayout)view.findViewById(R.id.root_layout);
			tholder.list_head_img = (CircleImageView) view.findViewById(R.id.list_head_img);
			tholder.circle_layout=(LinearLayout)view.findViewById(R.id.circle_layout);
			tholder.circle_textview=(TextView)view.findViewById(R.id.circle_textview);
			tholder.username_textview=(TextView)view.findViewById(R.id.username_textview);
			tholder.list_username=(TextView)view.findViewById(R.id.list_username);
			tholder.list_content=(TextView)view.findViewById(R.id.list_content);
			tholder.time_textview=(TextView)view.findViewById(R.id.time_textview);
			view.setTag(tholder);
		} else {
			tholder = (ViewHolder) view.getTag();
		}
		
		// Recycled rows carry the previous row's listener, so one is set on every bind. It
		// captures this position's final entity, so a tap always acts on the row shown.
		tholder.root_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Taps are routed by mType, using the same codes as the binding below. An unknown
				// code opens nothing but is still tracked.
				if("1".equals(entity.mType)){//系统通知消息
					MessageEntityRs systemMessageEntity=entity.mSystemMessageEntity;
					// The system message sid is stored before the list opens, and only when it is
					// present.
					if(null!=systemMessageEntity&&!TextUtils.isEmpty(systemMessageEntity.sid)){
						mSave.saveOnlyParameters("systemsid",systemMessageEntity.sid);
					}
					Intent mMessageIntent=new Intent(mActivity,UyiMessageListActivity.class);
					mMessageIntent.putExtra("type","1");
					mActivity.startActivity(mMessageIntent);
				}else if("2".equals(entity.mType)){//个人通知消息
					Intent mMessageIntent=new Intent(mActivity,UyiMessageListActivity.class);
					mMessageIntent.putExtra("type","2");
					mActivity.startActivity(mMessageIntent);
				}else if("4".equals(entity.mType)){//公会发来聊天消息
					  Intent mAGChattingIntent=new Intent(mActivity,UyiAGChattingActivity.class);
	                  mAGChattingIntent.putExtra("type", "1");
	                  mActivity.startActivity(mAGChattingIntent);
					
				}else if("5".equals(entity.mType)){//聊天消息
					Intent mPLetterMessageIntent=new Intent(mActivity,PLetterMessageActivity.class); 
					// A type 5 row needs mFriendInfoEntity to be non-null, both here and when it
					// is bound.
					mPLetterMessageIntent.putExtra("friendid", entity.mFriendInfoEntity.userid);
					mActivity.startActivity(mPLetterMessageIntent);	
				}else if("6".equals(entity.mType)){//新朋友
					Intent mNewFriendIntent=new Intent(mActivity,NewFriendListActivity.class);
					mActivity.startActivity(mNewFriendIntent);
				}else if("7".equals(entity.mType)){//动态评论
					Intent mMessageIntent=new Intent(mActivity,UyiMessageDynamicCommentListActivity.class);
					mMessageIntent.putExtra("type", "3");
					mActivity.startActivity(mMessageIntent);
				}
				else if("8".equals(entity.mType)){
	                  Intent mAGChattingIntent=new Intent(mActivity,UyiAGChattingActivity.class);
	                  mAGChattingIntent.putExtra("type", "2");

	                  mActivity.startActivity(mAGChattingIntent);
	              }
				// Click tracking runs after the type dispatch, for every type.
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		tholder. root_layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// Returning false leaves the long press unconsumed, so it goes on to the default
				// handling.
				return false;
			}
		});
		// Every branch sets the avatar, title and time, including their visibility. A recycled row
		// keeps whatever the last bind left, so any field a branch skips will show the old row's
		// value.
		if("1".equals(entity.mType)){//系统通知消息
			MessageEntityRs systemMessageEntity=entity.mSystemMessageEntity;
			tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.systemnotice_meessage));
			tholder.username_textview.setText(mActivity.getString(R.string.systemmessage_res_sysmessage));
			tholder.list_username.setVisibility(View.VISIBLE);
			// The title gets a full-width colon, as in "通知：". An empty title clears the field so
			// no text is left from an earlier row.
			if(!TextUtils.isEmpty(systemMessageEntity.title)){
				tholder.list_username.setText(systemMessageEntity.title+"：");
			}else{
				tholder.list_username.setText("");
			}
			// The content is parsed as HTML with the shared image getter. A new tag handler is
			// made for each bind because it is tied to this TextView.
			if(!TextUtils.isEmpty(MessageManageLogic.getMessageContent(systemMessageEntity))){
				tholder.list_content.setText(Html.fromHtml(
		                MessageManageLogic.getMessageContent(systemMessageEntity),mUyiHtmlImageManageLogic.mImageGetter,
		                mUyiHtmlImageManageLogic.new MyTagHandler(tholder.list_content)));
			}else{
				tholder.list_content.setText("");
			}
			
			// An empty time hides the time view. It does not leave it blank, so the row layout
			// closes up.
			if(!TextUtils.isEmpty(systemMessageEntity.time)){
				tholder.time_textview.setVisibility(View.VISIBLE);
				tholder.time_textview.setText(CommonData.getInstance().checkAddTime(systemMessageEntity.time));
			}else{
				tholder.time_textview.setVisibility(View.GONE);
			}
		}else if("2".equals(entity.mType)){//个人通知消息
			MessageEntityRs personNoticeMessageEntity=entity.mPersonNoticeMessageEntity;
			tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.reminded_message));
			tholder.username_textview.setText(mActivity.getString(R.string.systemmessage_res_personnotice));
			tholder.list_username.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(personNoticeMessageEntity.title)){
				tholder.list_username.setText(personNoticeMessageEntity.title+"：");
			}else{
				tholder.list_username.setText("");
			}
			if(!TextUtils.isEmpty(MessageManageLogic.getMessageContent(personNoticeMessageEntity))){
				tholder.list_content.setText(Html.fromHtml(
		                MessageManageLogic.getMessageContent(personNoticeMessageEntity),mUyiHtmlImageManageLogic.mImageGetter,
		                mUyiHtmlImageManageLogic.new MyTagHandler(tholder.list_content)));
			}else{
				tholder.list_content.setText("");
			}
			if(!TextUtils.isEmpty(personNoticeMessageEntity.time)){
				tholder.time_textview.setVisibility(View.VISIBLE);
				tholder.time_textview.setText(CommonData.getInstance().checkAddTime(personNoticeMessageEntity.time));
			}else{
				tholder.time_textview.setVisibility(View.GONE);
			}
		}else if("4".equals(entity.mType)||"8".equals(entity.mType)){//公会聊天
			AGChatrecordEntity mAGChatrecordEntity=entity.mAGChatrecordEntity;
			// The filtered text is written back into the entity. The list itself holds the masked
			// text, and each later bind filters it again.
			mAGChatrecordEntity.chatrecord = SensitiveWordsUtils.getInstant(
					MyApplicationProxy.getInstance().getApplication())
					.filterSensitiveWord(mAGChatrecordEntity.chatrecord, "*");
			// 判断是否有头像信息
			if (!TextUtils.isEmpty(mAGChatrecordEntity.agheadiconurl)) {
				Glide.with(mActivity)
						.load(mAGChatrecordEntity.agheadiconurl)
						.error(R.drawable.ic_launche)
						.into(tholder.list_head_img);
			} else {
				tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launche));
			}
			tholder.username_textview.setText(mAGChatrecordEntity.agname);
			tholder.list_username.setVisibility(View.VISIBLE);
			// The sender name gets a colon only when chat text follows it. Otherwise it is shown
			// bare.
			if(!TextUtils.isEmpty(mAGChatrecordEntity.chatrecord)){
				if(!TextUtils.isEmpty(mAGChatrecordEntity.username)){
					tholder.list_username.setText(mAGChatrecordEntity.username+"：");
				}else{
					tholder.list_username.setText("");
				}
				String	mChatrecordInfo = SwitcheSpan
						.getSmileUniCode(mAGChatrecordEntity.chatrecord);
				tholder.list_content.setText(SwitcheSpan.setChangeEmoji(
						mActivity, mChatrecordInfo));
			}else{
				if(!TextUtils.isEmpty(mAGChatrecordEntity.username)){
					tholder.list_username.setText(mAGChatrecordEntity.username);
				}else{
					tholder.list_username.setText("");
				}
				tholder.list_content.setText("");
			}
			 // The value "-1" means there is no time for this record, so the time view is hidden.
			 // Any other value, even an empty one, is passed to checkAddTime.
			 if("-1".equals(mAGChatrecordEntity.systemtime)){
				 tholder.time_textview.setVisibility(View.GONE);
          }else{
        	  tholder.time_textview.setVisibility(View.VISIBLE);
        	  tholder.time_textview.setText(CommonData.getInstance().checkAddTime(mAGChatrecordEntity.systemtime));
          }
		}else if("5".equals(entity.mType)){//聊天消息
			ChatRecordEntity lastChatRecord=entity.mLastChatRecord;
			lastChatRecord.chatrecord = SensitiveWordsUtils.getInstant(
					MyApplicationProxy.getInstance().getApplication())
					.filterSensitiveWord(lastChatRecord.chatrecord, "*");
			// 判断是否有头像信息
			if (!TextUtils.isEmpty(entity.mFriendInfoEntity.headiconurl)) {
				Glide.with(mActivity)
						.load(entity.mFriendInfoEntity.headiconurl)
						.error(R.drawable.ic_launche)
						.into(tholder.list_head_img);
			} else {
				tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launche));
			}
			// Plain chat rows hide list_username, and the friend's name goes in the title instead.
			tholder.list_username.setVisibility(View.GONE);
			tholder.username_textview.setText(entity.mFriendInfoEntity.username);
			String chatrecordInfo = SwitcheSpan.getSmileUniCode(lastChatRecord.chatrecord);
		    lastChatRecord.chatrecord = SensitiveWordsUtils.getInstant(
					MyApplicationProxy.getInstance().getApplication())
					.filterSensitiveWord(lastChatRecord.chatrecord, "*");
			if(!TextUtils.isEmpty(chatrecordInfo)){
				tholder.list_content.setText(SwitcheSpan.setChangeEmoji(mActivity, chatrecordInfo));
			}else{
				tholder.list_content.setText("");
			}
			if(!TextUtils.isEmpty(lastChatRecord.chattime)){
				tholder.time_textview.setVisibility(View.VISIBLE);
				tholder.time_textview.setText(CommonData.getInstance().checkAddTime(lastChatRecord.chattime));
			}else{
				tholder.time_textview.setVisibility(View.GONE);
			}
		}else if("6".equals(entity.mType)){//新朋友
			ChatRecordEntity lastChatRecord=entity.mLastChatRecord;
			lastChatRecord.chatrecord = SensitiveWordsUtils.getInstant(
					MyApplicationProxy.getInstance().getApplication())
					.filterSensitiveWord(lastChatRecord.chatrecord, "*");
			tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.msg_newfriend));
			tholder.list_username.setVisibility(View.GONE);
			tholder.username_textview.setText(mActivity.getString(R.string.message_res_newfriend));
			// The preview is built as "name：text" before emoji conversion, so a name made of emoji
			// codes is converted as well.
			String chatrecordInfo = SwitcheSpan.getSmileUniCode(entity.mFriendInfoEntity.username+"：" +lastChatRecord.chatrecord);
			if(!TextUtils.isEmpty(chatrecordInfo)){
				tholder.list_content.setText(SwitcheSpan.setChangeEmoji(mActivity, chatrecordInfo));
			}else{
				tholder.list_content.setText("");
			}
			if(!TextUtils.isEmpty(lastChatRecord.chattime)){
				tholder.time_textview.setVisibility(View.VISIBLE);
				tholder.time_textview.setText(CommonData.getInstance().checkAddTime(lastChatRecord.chattime));
			}else{
				tholder.time_textview.setVisibility(View.GONE);
			}
		}else if("7".equals(entity.mType)){//动态评论
			MessageEntityRs dynamicMessageEntity=entity.mDynamicMessageEntity;
			tholder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.message_dynamic));
			tholder.username_textview.setText(mActivity.getString(R.string.dynamic_comment));
			tholder.list_username.setVisibility(View.GONE);
			String messageContent=MessageManageLogic.getMessageContent(dynamicMessageEntity);
			if(!TextUtils.isEmpty(messageContent)){
				// Emoji codes become image tags at size 16. Each "<img" is then renamed "1<rimg",
				// which puts a leading character before every image tag.
				messageContent = SwitcheSpan.textToImageId(messageContent,16);
				if(!TextUtils.isEmpty(messageContent)){
					messageContent=messageContent.replace("<img", "1<rimg");
				}
				// Anchor tags, opening and closing, are removed so the comment preview has no
				// links. The non-moving text view and the empty listener also leave the row
				// without clickable spans.
				messageContent=messageContent.replaceAll("</{0,1}a[\\W\\w+]{0,}?>", "");
				HtmlImageManageLogic.getIntance(mActivity).setUnMovementTextView(tholder.list_content,messageContent,new LiveroomMessageAdapter.LiveroomMessageAdapterListener(){
					@Override
					public void notifyDataSetChanged() {
						
					}
					@Override
					public boolean clickableSpan(MessageLinkEntity mMessageLinkEntity) {
						return false;
					}
				});
			}else{
				tholder.list_content.setText("");
			}
			if(!TextUtils.isEmpty(dynamicMessageEntity.time)){
				tholder.time_textview.setVisibility(View.VISIBLE);
				tholder.time_textview.setText(CommonData.getInstance().checkAddTime(dynamicMessageEntity.time));
			}else{
				tholder.time_textview.setVisibility(View.GONE);
			}
		}
		
		
		
	       // The badge is only built when mMsg_count reads as numeric. Otherwise it is hidden and
	       // cleared.
	       if(CommonData.isNumeric(entity.mMsg_count+"")){
	    	   if(entity.mMsg_count>0){
	    		   // System notices show a plain dot with no number. The dot is 8dp and centred on
	    		   // the point (53dp, 19dp) over the avatar, so the margins are 53−4 = 49dp left
	    		   // and 19−4 = 15dp top.
	    		   if("1".equals(entity.mType)){
	    			   tholder.circle_textview.setText("");
		    		   tholder.circle_textview.setVisibility(View.VISIBLE);
		    		   tholder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
		    		   
		    		   RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 8), DipUtils.dip2px(mActivity, 8));
		    		   mLayoutParams.leftMargin=DipUtils.dip2px(mActivity, 53)-DipUtils.dip2px(mActivity, 8)/2;
		    		   mLayoutParams.topMargin=DipUtils.dip2px(mActivity, 19)-DipUtils.dip2px(mActivity, 8)/2;
		    		   tholder.circle_layout.setLayoutParams(mLayoutParams);
	    		   }else{
	    			   // Counts of two or more digits (10 and up) get a pill that is 18dp tall
	    			   // with 6dp side padding. It is measured unconstrained so its width can be
	    			   // centred. For a pill 30dp wide, the left margin is 53−15 = 38dp and the
	    			   // top is 19−9 = 10dp.
	    			   if((entity.mMsg_count+"").length()>=2){
				    		RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DipUtils.dip2px(mActivity, 18));
				    		tholder.circle_layout.setLayoutParams(mLayoutParams);
				    		tholder.circle_layout.setPadding(DipUtils.dip2px(mActivity, 6), 0, DipUtils.dip2px(mActivity, 6), 0);
							int w = View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED);
							int h = View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED);
							// Measuring must happen after the padding and layout params are set,
							// because the margin needs the final width.
							tholder.circle_layout.measure(w, h);
							int circleWidth = tholder.circle_layout.getMeasuredWidth();
				    		tholder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
				    		mLayoutParams.leftMargin=DipUtils.dip2px(mActivity, 53)-circleWidth/2;
				    		mLayoutParams.topMargin=DipUtils.dip2px(mActivity, 19)-DipUtils.dip2px(mActivity, 18)/2;
				    		tholder.circle_layout.setLayoutParams(mLayoutParams);
				    	}else{
				    		// Single digits reset the padding that a wider pill may have left, and
				    		// they use a fixed 18dp circle. Its margins are 53−9 = 44dp left and
				    		// 10dp top.
				    		tholder.circle_layout.setPadding(0, 0, 0, 0);
				    		tholder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
				    		 RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 18), DipUtils.dip2px(mActivity, 18));
				    		 mLayoutParams.leftMargin=DipUtils.dip2px(mActivity, 53)-DipUtils.dip2px(mActivity, 18)/2;
				    		 mLayoutParams.topMargin=DipUtils.dip2px(mActivity, 19)-DipUtils.dip2px(mActivity, 18)/2;
				    		 tholder.circle_layout.setLayoutParams(mLayoutParams);
				    	}
				    	// Counts above 99 are capped as "99+" so the pill stays short. For
				    	// example, 150 shows as "99+".
				    	if(entity.mMsg_count>99){
				    		tholder.circle_textview.setText("99+");
				    	}else{
				    		tholder.circle_textview.setText(String.valueOf(entity.mMsg_count));
				    	}
				    	tholder.circle_textview.setVisibility(View.VISIBLE);
	    		   }
	    		   tholder.circle_layout.setVisibility(View.VISIBLE);
	    	   }else if(entity.mMsg_count==0){
	    		   tholder.circle_layout.setVisibility(View.GONE);
	    		   tholder.circle_textview.setText("");
	    	   }
					
		}else{
			tholder.circle_layout.setVisibility(View.GONE);
			tholder.circle_textview.setText("");
		}
		return view;
	}
	
	/**
	 * This holds the child views of one row. An instance lives in the row's tag for as long as the
	 * row is reused.
	 */
	static class ViewHolder {
		RelativeLayout root_layout;
		CircleImageView list_head_img;
		LinearLayout circle_layout;
		TextView circle_textview;
		TextView username_textview;
		TextView list_username;
		TextView list_content;
		TextView time_textview;
	}

	/**
	 * The adapter-level click only records analytics. Row taps are handled by the listener that is
	 * set in getView.
	 */
	@Override
	public void onClick(View arg0) {
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

}
