/*
 * Binds a list of GetUserTextListEntity rows into item_getusertextlist_list views. The type string
 * given to the constructor decides which optional parts show: "1" fills the ranking mark, "2"
 * shows the next arrow, "3" shows a single-selection mark. getView goes through handlerLayout,
 * which inflates or reuses a row and its ViewHolder, and then createView fills it. In type "3" the
 * selected row is kept in mSelectPosition; it is first found by matching the values from setAGId
 * and later moved through setOnClickPosition. Rows with a head icon and a room status of "1" or
 * "2" get a play icon that opens the room.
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
import android.widget.RelativeLayout;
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
import com.telletro.showvideo.http.entity.GetUserTextListEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class GetUserTextListAdapter extends BaseAdapter{
	private Activity mActivity;
	private String mType;
	private ArrayList<GetUserTextListEntity> mUserInfoList;
	private String mAGId, mIsmember;
	/**
	 * -1 means no row is selected yet; while it stays -1, createView in type "3" searches each
	 * drawn row for the one matching mAGId and mIsmember.
	 */
	private int mSelectPosition = -1;//单选
		public GetUserTextListAdapter(Activity at,ArrayList<GetUserTextListEntity> radioList,String type) {
			this.mActivity = at;
			this.mType = type;
			mUserInfoList = radioList;
		}

		/**
		 * Must be called before the rows are drawn to have effect: the stored pair is only
		 * compared while mSelectPosition is -1, and the first match fixes the selection.
		 */
		public void setAGId(String agId, String ismember) {
			this.mAGId = agId;
			this.mIsmember = ismember;
		}

		/**
		 * The list is not null-checked here, so the constructor must receive a non-null list.
		 */
		public int getCount() {
			return mUserInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mUserInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return handlerLayout(position, convertView, parent);
		}

		
		private View handlerLayout(final int position, View convertView, ViewGroup parent){
			ViewHolder viewHolder;
			// A recycled view already carries its ViewHolder in its tag, so the findViewById
			// lookups run once per inflated row.
			if(null == convertView){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_getusertextlist_list, null);

				viewHolder.header_layout = (RelativeLayout) convertView.findViewById(R.id.header_layout);
				viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
				viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
				viewHolder.times_tv = (TextView) convertView.findViewById(R.id.times_tv);
				viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
				viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
				viewHolder.next_imageview = (ImageView) convertView.findViewById(R.id.next_imageview);
				viewHolder.select_imageview = (ImageView) convertView.findViewById(R.id.select_imageview);
				
				convertView.setTag(viewHolder);

			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			createView(convertView, position, viewHolder);

			return convertView;
		}

		public View createView(View convertView, final int position, ViewHolder viewHolder){
			final GetUserTextListEntity entity = mUserInfoList.get(position);
			// Rows without a head icon hide the whole header, play icon included, so the room
			// status is only read when an icon URL is present.
			if(!TextUtils.isEmpty(entity.headiconurl)){
				viewHolder.header_layout.setVisibility(View.VISIBLE);
				Glide.with(mActivity)
				.load(entity.headiconurl)
				.error(R.drawable.default_visitor)
				.into(viewHolder.userinfo_header_imageview);
				//---------是否可以跳转
				if(!TextUtils.isEmpty(entity.roomisonline)){
					// Status "1" uses the ranking_play drawable and "2" the trackroom drawable;
					// any other non-empty value hides the icon, as an empty one does.
					if("1".equals(entity.roomisonline)||"2".equals(entity.roomisonline)){
						viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
						if("1".equals(entity.roomisonline)){
							viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
						}else if("2".equals(entity.roomisonline)){
							viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
						}
						viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click builds a ChatroomRsEntity from the row's room-prefixed
								// fields, and that entity is what the live screen or chat room
								// receives as the room to enter.
								ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
								chatroomRsEntity.roomid = entity.roomid;
								chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
								chatroomRsEntity.roomisonline = entity.roomisonline;
								chatroomRsEntity.userid = entity.roomid;
								chatroomRsEntity.useridentity = entity.roomrole;
								chatroomRsEntity.userimage = entity.roomheadiconurl;
								chatroomRsEntity.username = entity.roomname;
								chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
								chatroomRsEntity.userwealthlever = entity.roomricheslevel;

								chatroomRsEntity.roomimage = entity.roomimage;
								chatroomRsEntity.roomtype = entity.roomtype;
								if("2".equals(entity.roomtype)){//直播间
									LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
									// When the logged-in user passes the anchor check and
									// ConstantUtil.ISPUSHING is set, only a toast is shown and no
									// room is opened; the tracking call is made before the early
									// return so the click is still recorded.
									if(loginEntity!= null && ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING){
										if (mActivity != null) {
											MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
										}
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
									Intent livedisplayinit = new  Intent(mActivity,LivePlayActivity.class);
									livedisplayinit.putExtra("chatroomRs", chatroomRsEntity);
									mActivity.startActivity(livedisplayinit);
								}else{
									// Any roomtype other than "2", including null, goes through
									// ChatroomUtil instead of starting LivePlayActivity directly.
									ChatroomUtil.getInstance(mActivity, chatroomRsEntity)
											.enterChatroom(mActivity, chatroomRsEntity,false);
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(v);

							}
						});
					}else{
						viewHolder.rankingplay_imageview.setVisibility(View.GONE);
					}
				}else{
					viewHolder.rankingplay_imageview.setVisibility(View.GONE);
				}
			}else{
				viewHolder.header_layout.setVisibility(View.GONE);
			}
			if("1".equals(mType)){
				// The size passed is 16dp converted to pixels for the current screen density.
				RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 16.0F));
			}
			viewHolder.title_tv.setText(Html.fromHtml(entity.title));
			if(!TextUtils.isEmpty(entity.content)){
				viewHolder.content_tv.setVisibility(View.VISIBLE);
				viewHolder.content_tv.setText(Html.fromHtml(entity.content));
			}else{
				// The text is cleared as well as hidden so a recycled row keeps nothing from its
				// previous item.
				viewHolder.content_tv.setVisibility(View.GONE);
				viewHolder.content_tv.setText("");
			}
			if("2".equals(mType)){
				viewHolder.next_imageview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.next_imageview.setVisibility(View.GONE);
			}
			if("3".equals(mType)){
				// Example: after setAGId("7","1"), the first drawn row whose agid is "7" and
				// ismember is "1", say position 3, sets mSelectPosition to 3, and from then on
				// rows are compared by position alone.
				if(mSelectPosition == -1){
					if(!TextUtils.isEmpty(mAGId) && !TextUtils.isEmpty(mIsmember)){
						if(mAGId.equals(entity.agid) && mIsmember.equals(entity.ismember)){
							mSelectPosition = position;
							viewHolder.select_imageview.setVisibility(View.VISIBLE);
						}else{
							viewHolder.select_imageview.setVisibility(View.GONE);
						}
					}else{
						viewHolder.select_imageview.setVisibility(View.GONE);
					}
				}else{
					if(mSelectPosition == position){
						viewHolder.select_imageview.setVisibility(View.VISIBLE);
					}else{
						viewHolder.select_imageview.setVisibility(View.GONE);
					}
				}
			}else{
				viewHolder.select_imageview.setVisibility(View.GONE);
			}
			return convertView; 
		}
		
		static class ViewHolder {
			RelativeLayout header_layout;
			TextView title_tv,content_tv,times_tv;
			ImageView userinfo_header_imageview,rankingplay_imageview,next_imageview,select_imageview;
			LinearLayout rankingtype_layout;
		}
		/**
		 * Repaints the list only when the selection actually moves; passing -1 clears the mark and
		 * makes createView search by mAGId and mIsmember again.
		 */
		public void setOnClickPosition(int position) {
			if(mSelectPosition != position){
				mSelectPosition = position;
				notifyDataSetChanged();
			}
		}
		/**
		 * 获取选中位置
		 */
		public int getSelectPosition() {
			// Stays -1 until a matching row has been drawn or setOnClickPosition has been called.
			return mSelectPosition;
		}
	}
