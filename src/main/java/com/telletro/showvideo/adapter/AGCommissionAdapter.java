/*
 * Shows group members in list rows, reusing each row through a ViewHolder tag. For each member,
 * setValue fills in the avatar, the name (or a red vacancy text when the name is empty) and the
 * position. It then shows either level images or an off-condition text, depending on whether a
 * userid is present, along with a logo chosen by leveltype and an optional special-number badge.
 * The adapter tracks one selected row in mAGSelect: tapping a row's select button records its
 * position and redraws every row, and callers read the choice with getSelectPosition.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

public class AGCommissionAdapter extends BaseAdapter{
    
	private LayoutInflater mInflater;
	/**
	 * Used for Glide loads, resources, strings and starting the profile activity.
	 */
	private Activity mActivity = null;
	protected DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	
	/**
	 * Applies rich-level backgrounds to views inside the whole row, which is why setValue receives
	 * the row view.
	 */
	private LevelManageLogic mLevelManageLogic;

	/**军团 上麦用户列表*/
	private ArrayList<NewAGMemberListRsEntity> mMemberlist;
	
	/**
	 * Holds a row position rather than a member, with -1 meaning nothing is selected; after the
	 * list is reordered, it refers to whatever member is now at that index.
	 */
	private int mAGSelect = -1;
	
	public AGCommissionAdapter(Activity at, ArrayList<NewAGMemberListRsEntity> AGMemberlist, ImageLoader imageLoader) {
		mInflater = LayoutInflater.from(at);
		this.mActivity = at;
		// The caller's list is kept as given, so changes to it appear after notifyDataSetChanged.
		mMemberlist = AGMemberlist;
		mImageLoader = imageLoader;
		
		mLevelManageLogic = new LevelManageLogic(at);
		
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the list supplies layout params when the row is
			// attached.
			convertView = mInflater.inflate(R.layout.commission_list_show_item, null);
			viewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_positionname_textview = (TextView) convertView.findViewById(R.id.userinfo_positionname_textview);
			viewHolder.offcondition_textview = (TextView) convertView.findViewById(R.id.offcondition_textview);
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			viewHolder.humanchange_layout = (LinearLayout) convertView.findViewById(R.id.humanchange_layout);
			viewHolder.agselect_checkbox = (ImageView) convertView.findViewById(R.id.agselect_checkbox);
			viewHolder.commission_ag_logo = (LinearLayout) convertView.findViewById(R.id.commission_ag_logo);
			viewHolder.pretty_layout = (LinearLayout)convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView)convertView.findViewById(R.id.prettyid_textview);
			viewHolder.select_bt = (TextView)convertView.findViewById(R.id.select_bt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setValue(convertView, viewHolder ,mMemberlist.get(position),position);
		return convertView;
	}

	/**
	 * 初始化
	 * @param viewHolder
	 * @param member
	 */
	private void setValue(View convertView, final ViewHolder viewHolder, final NewAGMemberListRsEntity member,final int position){
		if(member != null){
			
			Glide.with(mActivity)
				.load(member.headiconurl)
				.error(R.drawable.default_visitor)
				.into(viewHolder.userinfo_header_imageview);
			
			if (!TextUtils.isEmpty(member.username)) {
				// The text colour is set in both branches so that a recycled vacancy row does not
				// keep red text for a named member.
				viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.userinfo_username_textview.setText(member.username);
			}else{
				viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_float_red_bg));
				viewHolder.userinfo_username_textview.setText(mActivity.getString(R.string.armygroup_res_vacancy));
			}
			
			if (!TextUtils.isEmpty(member.positonname)) {
				viewHolder.userinfo_positionname_textview.setText(member.positonname);
			}
			// A member with a userid shows level images; an empty userid shows the off-condition
			// text, with member.offcondition appended to the prefix and rendered as HTML.
			if(!TextUtils.isEmpty(member.userid)){
				//这里显示等级资源
				viewHolder.image_layout.setVisibility(View.VISIBLE);
				viewHolder.offcondition_textview.setVisibility(View.GONE);
				mLevelManageLogic.setRichLevelBgResource(convertView, member.richkey, member.richlever, "40", "16", member.shinelevel);
				viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(member.talentlevel));
			}else{
				viewHolder.image_layout.setVisibility(View.GONE);
				viewHolder.offcondition_textview.setVisibility(View.VISIBLE);
				viewHolder.offcondition_textview.setText(Html.fromHtml(mActivity.getString(R.string.armygroup_res_offcondition) + member.offcondition));
			}
			
			// A leveltype of "2" draws the society logo from the sociaty* fields; every other
			// value draws the group logo from the ag* fields.
			if ("2".equals(member.leveltype)) {
				//显示社团logo
				ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.commission_ag_logo, member.sociatyshortname, member.sociatyvaluelevel, member.sociatylevel);
			}else{
				//显示军团logo
				ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.commission_ag_logo, member.agshortname, member.agvaluelevel, member.aglevel);
			}
			
			//头像点击事件
			if(!TextUtils.isEmpty(member.userid)){
				viewHolder.humanchange_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!DB_CommonData.isCurrentLoginUserId(member.userid)) {
							mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", member.userid));
						}else{
							MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				// Cleared so that a recycled row without a userid does not keep opening the
				// previous member's profile.
				viewHolder.humanchange_layout.setOnClickListener(null);
			}
			
			//显示靓号
			if(!TextUtils.isEmpty(member.prettycode)){
				// The -1 limit keeps empty trailing fields, and at least three parts are required.
				// For example, "p-8888-2" shows 8888, with its background and colour chosen by
				// type "2", while "8888" alone hides the badge.
				String[] prettycodes = member.prettycode.split("-",-1);
				if (prettycodes.length > 2) {
					viewHolder.pretty_layout.setVisibility(View.VISIBLE);
					viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettycodes[2]));
					viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettycodes[2]));
					viewHolder.prettyid_textview.setText(prettycodes[1]);
					TLiveLocalResourceUtil tLiveLocalResourceUtil = new TLiveLocalResourceUtil(mActivity);
					tLiveLocalResourceUtil.setPrettyCodeTextViewStyles(viewHolder.prettyid_textview, true);
				}else{
					viewHolder.pretty_layout.setVisibility(View.GONE);
				}
			}else{
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
			
			//是否选中用户
			if (mAGSelect == position) {
				viewHolder.agselect_checkbox.setVisibility(View.VISIBLE);
				viewHolder.select_bt.setVisibility(View.GONE);
			}else{
				viewHolder.agselect_checkbox.setVisibility(View.INVISIBLE);
				viewHolder.select_bt.setVisibility(View.VISIBLE);
			
			}
			// Captures this bind's position and holder; a recycled row gets a new listener with
			// its new position on the next bind.
			viewHolder.select_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isShown is false while the check mark is INVISIBLE, so a tap on a visible
					// button selects this row.
					if (!viewHolder.agselect_checkbox.isShown()) {
						viewHolder.agselect_checkbox.setVisibility(View.VISIBLE);
						viewHolder.select_bt.setVisibility(View.GONE);
						mAGSelect = position;
					}else{
						mAGSelect = -1;
						viewHolder.agselect_checkbox.setVisibility(View.GONE);
						viewHolder.select_bt.setVisibility(View.VISIBLE);
					}
					// Rebinding all rows makes a previously selected row show its button again,
					// since only one position is stored.
					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}
	
	/**
	 * 记录listview
	 */
	static class ViewHolder {
		LinearLayout root_layout;
		TextView userinfo_username_textview;
		TextView userinfo_positionname_textview;
		TextView offcondition_textview;
		ImageView userinfo_header_imageview;
		ImageView userinfo_level02_imageview;
		LinearLayout image_layout;
		LinearLayout humanchange_layout;
		ImageView agselect_checkbox;
		LinearLayout commission_ag_logo;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		TextView select_bt;
	}

	@Override
	public int getCount() {
		return mMemberlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns -1 when no row is selected.
	 */
	public int getSelectPosition(){
		return mAGSelect;
	}
	
	class SelectClickListener implements View.OnClickListener {
		private ImageView imageView;

		public SelectClickListener(ImageView imageView) {
		}

		@Override
		public void onClick(View v) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

}
