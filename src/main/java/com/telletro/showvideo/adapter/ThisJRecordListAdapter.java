/*
 * Adapts a list of ThisJRecordListRsEntity records into rows showing an avatar, medal marks, a
 * username, a join count and a time. getView reuses each inflated row through a ViewHolder in the
 * view tag. For records whose roomisonline is "1" or "2", it shows a play icon whose click enters
 * that room, through LivePlayActivity for room type "2" or through ChatroomUtil for other types.
 * For all other records the icon is hidden.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class ThisJRecordListAdapter extends BaseAdapter{
	private Activity mActivity;
	private ArrayList<ThisJRecordListRsEntity> mList;
	private LayoutInflater mInflater;
	/**
	 * Height passed to getRankingMark for the medal marks, set in the constructor to 16dp
	 * converted by dip2px.
	 */
	private int mNameHight=0;
	public ThisJRecordListAdapter(Activity activity,ArrayList<ThisJRecordListRsEntity> jrecordList){
		this.mActivity=activity;
		this.mList=jrecordList;
		// 获取LayoutInflater对象
		mInflater = LayoutInflater.from(activity);
		if(mNameHight==0){
			mNameHight=DipUtils.dip2px(mActivity, 16);
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ThisJRecordListRsEntity entity=mList.get(position);
		ViewHolder viewholder=null;
		if(convertView==null){
			viewholder=new ViewHolder();
			// 通过LayoutInflater实例化布局
			convertView = mInflater.inflate(R.layout.thisjrecord_list_show_item, null);
			viewholder.rankingtype_layout=(LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewholder.userinfo_header_imageview=(ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewholder.rankingplay_imageview=(ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			viewholder.userinfo_username_textview=(TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewholder.joincountdes_textview=(TextView) convertView.findViewById(R.id.joincountdes_textview);
			viewholder.time_textview=(TextView) convertView.findViewById(R.id.time_textview);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		
		// An empty status hides the play icon, "1" uses ranking_play as the background, "2" uses
		// trackroom, and any other value also hides it.
		if(TextUtils.isEmpty(entity.roomisonline)){//用户不在线
			viewholder.rankingplay_imageview.setVisibility(View.GONE);
		}else if("1".equals(entity.roomisonline)||"2".equals(entity.roomisonline)){//用户在线
			viewholder.rankingplay_imageview.setVisibility(View.VISIBLE);
			if("1".equals(entity.roomisonline)){
				viewholder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
			}else if("2".equals(entity.roomisonline)){
				viewholder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
			}
			// The listener is attached only when the icon is visible; a hidden icon may keep an
			// old listener from a recycled row, but it cannot be clicked while GONE.
			viewholder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The chatroom entity takes the room owner's id as userid and the room name as
					// username.
					ChatroomRsEntity chatrEntity = new ChatroomRsEntity();
					chatrEntity.roomid = entity.roomid;
					chatrEntity.roomVedioLink=entity.roomVedioLink;
					chatrEntity.roomisonline=entity.roomisonline;
					chatrEntity.userid = entity.roomid;
					chatrEntity.useridentity = entity.roomrole;
					chatrEntity.userimage = entity.roomheadiconurl;
					chatrEntity.username = entity.roomname;
					chatrEntity.usertalentlevel = entity.roomtalentlevel;
					chatrEntity.userwealthlever = entity.roomricheslevel;
					chatrEntity.roomimage = entity.roomimage;
					chatrEntity.roomtype=entity.roomtype;
					// For type "2", an anchor who is pushing a stream gets a toast and the click
					// is tracked before returning; everyone else is sent to LivePlayActivity.
					if("2".equals(chatrEntity.roomtype)){
					//明星推
					LoginEntity logE=DB_CommonData.getLoginInfo(mActivity);
					if(logE!=null&&ChatroomUtil.isAnchor(logE.role, ChatroomUtil.ANCHOR_MARK)&&ConstantUtil.ISPUSHING){
					//主播且直播中
					if(mActivity!=null){MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
					}
					Intent intent=new Intent(mActivity,LivePlayActivity.class);
					intent.putExtra("chatroomRs", chatrEntity);
					// 当前账户具备观众身份
					mActivity.startActivity(intent);
					}else{
					//普通直播间
					ChatroomUtil.getInstance(mActivity,chatrEntity).enterChatroom(mActivity, chatrEntity, false);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
		}else{
			viewholder.rankingplay_imageview.setVisibility(View.GONE);
		}
		// The avatar falls back to default_visitor if the load fails.
		Glide.with(mActivity)
		.load(entity.headiconurl).error(R.drawable.default_visitor)
		.into(viewholder.userinfo_header_imageview);
		
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewholder.rankingtype_layout,entity.medalmark, mNameHight);
		// Text fields are rendered with Html.fromHtml when set and cleared when empty, so recycled
		// rows never show the previous record's text.
		if (!TextUtils.isEmpty(entity.username)) {
			viewholder.userinfo_username_textview
					.setText(Html.fromHtml(entity.username));
		} else {
			viewholder.userinfo_username_textview.setText("");
		}
		if (!TextUtils.isEmpty(entity.jcount)) {
			viewholder.joincountdes_textview
					.setText(Html.fromHtml(entity.jcount));
		} else {
			viewholder.joincountdes_textview.setText("");
		}
		if (!TextUtils.isEmpty(entity.time)) {
			viewholder.time_textview
					.setText(Html.fromHtml(entity.time));
		} else {
			viewholder.time_textview.setText("");
		}
		return convertView;
	}
	/**
	 * Views found once per inflated row and reused through the view tag.
	 */
	static class ViewHolder{
		LinearLayout rankingtype_layout;
		ImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		TextView userinfo_username_textview;
		TextView joincountdes_textview;
		TextView time_textview;
	}
}
