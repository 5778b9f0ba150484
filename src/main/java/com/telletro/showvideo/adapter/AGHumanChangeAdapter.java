/*
 * Backs a list of army-group members shown in UyiAbovePLeaderActivity, turning each
 * NewAGMemberListRsEntity into a row with avatar, name or position, pretty number, level or
 * condition text, group logo and status-dependent actions. getView recycles rows through a
 * ViewHolder and passes each one to setValue, which sets every part of the row again for the
 * current entity. The expel button opens a confirmation dialog; on confirm, requestAGHumanChange
 * posts message 1 to show a progress dialog and sends an AGHumanChangeRq through HttpMessage under
 * code 10053. The main-looper handler built in the constructor handles that code: it reports the
 * outcome, clears the selection positions and calls AGHumanChangeLogic.onHeaderRefresh.
 */
package com.telletro.showvideo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.UyiAGCommissionActivity;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AGHumanChangeLogic;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

public class AGHumanChangeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private UyiAbovePLeaderActivity mActivity;
	/**
	 * Held by reference, so getCount and getView read whatever the caller's list holds now; a
	 * caller that changes it must call notifyDataSetChanged.
	 */
	private ArrayList<NewAGMemberListRsEntity> mMemberlist;	
	/** Dialog */
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;

	/** 委任的位置 */
	private int mCommissionPosition = -1;
	/** 审批的位置 */
	private int mAGSelect = -1;
	/** 降职的位置 */
	private int mAGDemotionPosition = -1;
	/**
	 * Its onHeaderRefresh is called after the server reports a successful change.
	 */
	private AGHumanChangeLogic mHumanChangeLogic;
	
	private LevelManageLogic mLevelManageLogic;
	/**
	 * Two size sets picked per row in setValue: a 64dp avatar in an 88dp row when the member has a
	 * username, a 48dp avatar in a 72dp row when not. They are converted to pixels once here.
	 */
	private RelativeLayout.LayoutParams smallheadimagelp,largeheadimagelp,smalllayoutlp,largelayoutlp;
	
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mOptions;
	public AGHumanChangeAdapter(AGHumanChangeLogic humanChangeLogic,UyiAbovePLeaderActivity activity, LoginEntity loginEntity, ArrayList<NewAGMemberListRsEntity> memberlist) {

		mInflater = (LayoutInflater.from(activity));
		this.mActivity = activity;
		this.mMemberlist = memberlist;
		this.mMyDialog = MyDialog.getInstance();
		this.mLoginEntity = loginEntity;
		this.mHumanChangeLogic = humanChangeLogic;
		this.mLevelManageLogic = new LevelManageLogic(mActivity);
		smallheadimagelp = new RelativeLayout.LayoutParams(DipUtils.dip2px(activity, 48), DipUtils.dip2px(activity, 48));
		largeheadimagelp = new RelativeLayout.LayoutParams(DipUtils.dip2px(activity, 64), DipUtils.dip2px(activity, 64));
		smalllayoutlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DipUtils.dip2px(activity, 72));
		largelayoutlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DipUtils.dip2px(activity, 88));
		mImageLoader = ImageLoader.getInstance();

		// Caches decoded images in memory and on disk; RGB_565 stores two bytes per pixel and
		// drops alpha.
		mOptions = new DisplayImageOptions.Builder()  
				.cacheInMemory()  
				.cacheOnDisc()  
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();  

		// Bound to the main looper, so the dialog and toast calls below run on the UI thread
		// whichever thread sends the message.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 显示等待框
					mMyDialog.getProgressDialog(mActivity, null);
					break;
				case 10053:
					// 10053 is the code given to HttpMessage in requestAGHumanChange, and the
					// reply is read from the bundle under "result"; null means no parsed reply and
					// gets the generic request-failed toast.
					AGHumanChangeRs humanChangeRs = msg.getData().getParcelable("result");
					if(humanChangeRs == null){
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
					}else{
						if("0".equals(humanChangeRs.result)){// 1成功0失败
							mMyDialog.getToast(mActivity, humanChangeRs.msg);
						}else if("1".equals(humanChangeRs.result) && humanChangeRs.key != null){
							setCacelOperate();
							mHumanChangeLogic.onHeaderRefresh();
							if("1".equals(humanChangeRs.key.type)){
								mMyDialog.getToast(mActivity, mActivity.getString(R.string.armygroup_res_commission)+mActivity.getString(R.string.armygroup_res_success));
							}else if("2".equals(humanChangeRs.key.type)){
								mMyDialog.getToast(mActivity, mActivity.getString(R.string.armygroup_res_demotion)+mActivity.getString(R.string.armygroup_res_success));
							}else if("3".equals(humanChangeRs.key.type)){
								mMyDialog.getToast(mActivity, mActivity.getString(R.string.armygroup_res_expel)+mActivity.getString(R.string.armygroup_res_success));
							}
						}
					}
					// Runs for every 10053 outcome, including null and failure, so the dialog
					// opened by message 1 does not stay up.
					mMyDialog.closeProgressDialog(null);
					break;
				default:
					break;
				}
				// Returning false lets Handler also call its own handleMessage, which does nothing
				// for a plain Handler.
				return false;
			}
		});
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
		// Positions serve as ids, so an id changes whenever rows are added or removed above it.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView keeps its holder in the tag. setValue must therefore reset
		// visibility, listeners and content for every entity, or values from an earlier row would
		// show through.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.humanchange_list_show_item, null);
			holder.layout_rl = (RelativeLayout) convertView.findViewById(R.id.layout_rl);
			holder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			holder.userinfo_positionname_textview = (TextView) convertView.findViewById(R.id.userinfo_positionname_textview);
			holder.offcondition_textview = (TextView) convertView.findViewById(R.id.offcondition_textview);
			holder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			holder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			holder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			holder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			holder.agstatus1_layout = (LinearLayout) convertView.findViewById(R.id.agstatus1_layout);
			holder.agstatus3_layout = (LinearLayout) convertView.findViewById(R.id.agstatus3_layout);
			holder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			holder.humanchange_layout = (LinearLayout) convertView.findViewById(R.id.humanchange_layout);
			holder.humanchange_ag_logo = (LinearLayout) convertView.findViewById(R.id.humanchange_ag_logo);
			holder.pretty_layout = (LinearLayout)convertView.findViewById(R.id.pretty_layout);
			holder.prettyid_textview = (TextView)convertView.findViewById(R.id.prettyid_textview);
			holder.expel_btn = (Button) convertView.findViewById(R.id.expel_btn);
			holder.commission_btn = (Button) convertView.findViewById(R.id.commission_btn);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position indexes the live list, so the list must not shrink between getCount and this
		// call.
		final NewAGMemberListRsEntity entity = mMemberlist.get(position);
		setValue(convertView, holder, entity, position);
		return convertView;
	}
	
	private void setValue(final View convertView, final ViewHolder viewHolder, final NewAGMemberListRsEntity entity, int position){
		if(entity != null){
			// 1 (live) and 2 (tracking) show the play icon; an empty or any other value hides it.
			// The hide branches matter because a recycled row may still show the icon.
			if(!TextUtils.isEmpty(entity.roomisonline) ){
				if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
					viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
					if("1".equals(entity.roomisonline)){//正在直播
						viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
					}else if("2".equals(entity.roomisonline)){//追踪
						viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
					}
					viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
							chatroomRsEntity.roomid = entity.roomid;
							chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
							chatroomRsEntity.roomisonline = entity.roomisonline;
							// userid takes roomid, and the name, image and levels are the room's
							// fields, so the entity passed on describes the room owner, not this
							// member.
							chatroomRsEntity.userid = entity.roomid;
							chatroomRsEntity.useridentity = entity.roomrole;
							chatroomRsEntity.userimage = entity.roomheadiconurl;
							chatroomRsEntity.username = entity.roomname;
							chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
							chatroomRsEntity.userwealthlever = entity.roomricheslevel;
							chatroomRsEntity.roomimage = entity.roomimage;
							chatroomRsEntity.roomtype = entity.roomtype;
							// Room type 2 opens LivePlayActivity directly, except when the
							// logged-in user is an anchor and ConstantUtil.ISPUSHING is set; then
							// only a tip is shown. Other room types go through
							// ChatroomUtil.enterChatroom. Both exits record the click with
							// SensorsDataAutoTrackHelper.
							if("2".equals(entity.roomtype)){
								if(mLoginEntity!=null && ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING){
									if(mMyDialog != null && mActivity != null){
										mMyDialog.getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
									}
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									return;
								}
								Intent intent = new Intent(mActivity, LivePlayActivity.class);
								intent.putExtra("chatroomRs", chatroomRsEntity);
								mActivity.startActivity(intent);
							}else{
								ChatroomUtil.getInstance(mActivity, chatroomRsEntity)
								.enterChatroom(mActivity, chatroomRsEntity, false);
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
	
			// A failed load, for example a null or broken URL, shows the default visitor image.
			Glide.with(mActivity)
			.load(entity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.userinfo_header_imageview);

			if(!TextUtils.isEmpty(entity.positonname)){
				viewHolder.userinfo_positionname_textview.setText(entity.positonname);
			}
			// A member with a username gets the large layout, with the position on its own line.
			// Without one, the position name takes the username slot in red, the position line is
			// hidden and the small layout is used.
			if(!TextUtils.isEmpty(entity.username)){
				viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
				viewHolder.userinfo_username_textview.setText(entity.username);
				viewHolder.userinfo_positionname_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_header_imageview.setLayoutParams(largeheadimagelp);
				viewHolder.rankingplay_imageview.setLayoutParams(largeheadimagelp);
				viewHolder.layout_rl.setLayoutParams(largelayoutlp);
			}else{
				viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_float_red_bg));
				viewHolder.userinfo_username_textview.setText(entity.positonname);
				viewHolder.userinfo_positionname_textview.setVisibility(View.GONE);
				viewHolder.userinfo_header_imageview.setLayoutParams(smallheadimagelp);
				viewHolder.rankingplay_imageview.setLayoutParams(smallheadimagelp);
				viewHolder.layout_rl.setLayoutParams(smalllayoutlp);
			}
			if(!TextUtils.isEmpty(entity.prettycode)){
				// A limit of -1 keeps trailing empty parts. For example, "a-123-2" gives three
				// parts: "123" is shown, and "2" chooses the background and text colour. Fewer
				// than three parts hides the pretty layout.
				String []pretty = entity.prettycode.split("-",-1);
				if(pretty.length > 2){
					viewHolder.pretty_layout.setVisibility(View.VISIBLE);
					viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(pretty[2]));
					viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(pretty[2]));
					viewHolder.prettyid_textview.setText(pretty[1]);
					new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(viewHolder.prettyid_textview, true);
				}else{
					viewHolder.pretty_layout.setVisibility(View.GONE);
				}
			}else{
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}

			// An empty offtype or "1" shows the condition text, parsed as HTML, in place of the
			// rich and talent level images; any other offtype shows the level images.
			if(TextUtils.isEmpty(entity.offtype) || entity.offtype.equals("1")){
				viewHolder.image_layout.setVisibility(View.GONE);
				viewHolder.offcondition_textview.setVisibility(View.VISIBLE);
				viewHolder.offcondition_textview.setText(Html.fromHtml(entity.offcondition));
			}else{
				viewHolder.image_layout.setVisibility(View.VISIBLE);
				viewHolder.offcondition_textview.setVisibility(View.GONE);
				mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey, entity.richlever, "40", "16", entity.shinelevel);
				viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
			}
			viewHolder.expel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createExpelDialog(entity, "3");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Hides both status layouts and clears the row click first, so the calls below only
			// need to show what applies. offtype 1 shows status 1 and wires commission, 3 shows
			// status 3, 4 leaves both hidden, and any other value, including empty, shows status
			// 3.
			hideAGStatus(viewHolder, "4");
			if("1".equals(entity.offtype)){
				hideAGStatus(viewHolder, "1");
				viewHolder.commission_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, UyiAGCommissionActivity.class);
						intent.putExtra("commissioninfo", entity);
						// Passes the member under "commissioninfo" and starts the activity with
						// request code 101.
						mActivity.startActivityForResult(intent, 101);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}else if("3".equals(entity.offtype)){
				hideAGStatus(viewHolder, "3");
			}else if("4".equals(entity.offtype)){
				hideAGStatus(viewHolder, "4");
			}else{
				hideAGStatus(viewHolder, "3");
			}
			
			// Set after the hideAGStatus calls, because hideAGStatus "4" clears this listener. A
			// row with a userid is clickable whatever its offtype, and a row without one is
			// cleared explicitly for recycling.
			if(!TextUtils.isEmpty(entity.userid)){
				viewHolder.humanchange_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(entity.userid)){
							if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {// 不查看自己
								mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
							} else {
								mMyDialog.getToast(mActivity.getApplicationContext(), mActivity.getString(R.string.system_res_lookuserinfo_tip));
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
			}else{
				viewHolder.humanchange_layout.setOnClickListener(null);
			}
	
			// leveltype 2 draws the sociaty logo; every other value draws the army-group logo,
			// each from its own short name and level fields.
			if("2".equals(entity.leveltype)){
				ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.humanchange_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
			}else{
				ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.humanchange_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
			}
	
		
			// Medal marks at 16dp are drawn only for offtype 3 or 4. Other rows clear the layout
			// so marks from a recycled row are removed.
			if("4".equals(entity.offtype) || "3".equals(entity.offtype)){
				RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark,DipUtils.dip2px(mActivity,16));
			}else{
				viewHolder.rankingtype_layout.removeAllViews();
			}
		}
	}
	/**
	 * Puts the three selection positions back to -1, meaning no row is selected, and redraws the
	 * list. It is called after a successful change.
	 */
	private void setCacelOperate(){
		mCommissionPosition = -1;
		mAGDemotionPosition = -1;
		mAGSelect = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * Only "4" hides anything: it hides both status layouts and removes the row click. "1" and "3"
	 * each show only their own layout, so callers call "4" first to reset.
	 */
	private void hideAGStatus(ViewHolder viewHolder, String statusCode){
		if("1".equals(statusCode)){
			viewHolder.agstatus1_layout.setVisibility(View.VISIBLE);
		}

		if("3".equals(statusCode)){
			viewHolder.agstatus3_layout.setVisibility(View.VISIBLE);
		}

		if("4".equals(statusCode)){
			viewHolder.agstatus1_layout.setVisibility(View.GONE);
			viewHolder.agstatus3_layout.setVisibility(View.GONE);
			viewHolder.humanchange_layout.setOnClickListener(null);
		}
	}
	
	private Handler mHandler;
	
	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		//主页
		LinearLayout image_layout;//等级
		TextView userinfo_username_textview;//昵称
		
		ImageView userinfo_level02_imageview;//级别
		ImageView userinfo_header_imageview;//头像
		ImageView rankingplay_imageview;//直播或追踪
		Button expel_btn;//开除按钮
		Button commission_btn;//委任按钮
		LinearLayout humanchange_layout;
		LinearLayout rankingtype_layout;
		LinearLayout agstatus1_layout;
		LinearLayout agstatus3_layout;
		LinearLayout humanchange_ag_logo;
		TextView offcondition_textview;
		TextView userinfo_positionname_textview;
		RelativeLayout layout_rl;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		}
	
	/**
	 * 开除 [1-委任 2-降职 3-开除 4-无操作]
	**/
	private void createExpelDialog(final NewAGMemberListRsEntity entity, final String type){
		// The member's username is put into the confirmation text. Only a positive answer,
		// isSuccess true, sends the request; cancelling does nothing.
		mMyDialog.getAlertDialog(mActivity,mActivity.getString(R.string.armygroup_res_expel_alert),"开除后，对方将不再是本军团成员。确定开除"+entity.username+"吗？", null, true, new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean isSuccess, String retunMsg, String errorMsg) {
				if(isSuccess){
					requestAGHumanChange(entity, type);
				}
			}
		});
	}
	
	/**军团操作
	 * 委任 1 降职 2 开除 3
	**/
	private void requestAGHumanChange(NewAGMemberListRsEntity entity, String type){
		// Shows the progress dialog before the request. The 10053 branch of the handler closes it.
		mHandler.sendEmptyMessage(1);
		AGHumanChangeRq rq = new AGHumanChangeRq();
		// An empty or missing login sends userid "-1", and groupid is null without a login.
		if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {// 未登录
			rq.userid = "-1";
		}
		rq.agid = entity.agid;
		rq.offuserid = entity.userid;
		rq.groupid = mLoginEntity != null ? mLoginEntity.groupid : null;
		rq.type = type;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid =LocalInformation.getUdid(mActivity); 
		// The reply is expected on mHandler with code 10053, the case that reads the "result"
		// parcelable.
		new HttpMessage(mHandler, 10053, rq);
	}
}
