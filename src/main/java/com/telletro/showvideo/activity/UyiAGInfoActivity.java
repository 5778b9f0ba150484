/*
 * Shows one army group's details, fetched from the server by the group id passed in the launching
 * intent. onCreate loads the stored login record and checks the group id. It then binds the views
 * and sends request 10047, whose reply reaches mHandler, which stores the entity and calls
 * setAGInfo to fill the screen. setAGInfo also decides which buttons the logged-in user sees and
 * sets the officer flags that onClick uses to pick a popup menu. Dissolve or exit sends request
 * 10049; on success it clears the group fields from the saved login record and closes the screen.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.PullDownTypeCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.PhotoData;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.PLeaderMemberLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiOccRoomLogic;
import com.telletro.showvideo.http.entity.AGDestroyRq;
import com.telletro.showvideo.http.entity.AGDestroyRs;
import com.telletro.showvideo.http.entity.AGInfoRq;
import com.telletro.showvideo.http.entity.AGInfoRs;
import com.telletro.showvideo.http.entity.AGInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.popwindow.PullDownPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.ChildHorizontalScrollView;

public class UyiAGInfoActivity extends MyAcitvity {
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	
	/**
	 * isOfficer and isSecOfficer are written only in setAGInfo, after a successful info reply.
	 * Both false on the right-button path means an ordinary member of this group, which gets the
	 * exit-only menu.
	 */
	private boolean isOfficer = false;
	private boolean isSecOfficer = false;
	/**
	 * Filled only from the "groupid" intent extra. When it is empty, getArmyGroupInfo finishes the
	 * activity and no request is sent.
	 */
	private String mGroupid;
	
	private TextView titleTextView;
	private Button leftBtn;
	private Button rightBtn;
	
	private RelativeLayout armygroup_top_layout;
	private ImageView armygroup_header_imageview;
	private TextView armygroup_name_textview;
	private TextView armygroup_agcreatetime_textview;
	private TextView armygroup_agnoticecontent_textview;
	private TextView armygroup_personcount_textview;
	private ChildHorizontalScrollView armygroup_res_hlv;
	private LinearLayout aginfo_head;
	private LinearLayout armygroup_agmember_layout;
	
	private TextView armygroup_occroomcount_textview;
	private ChildHorizontalScrollView armygroup_occroomcount_res_hlv;
	private LinearLayout armygroup_occroom_layout;
	
	private LinearLayout aginfo_ag_logo;
	
	private Button applyadd_btn;
	/**
	 * Holds the last header bitmap delivered by the image loader's completion callback; null until
	 * an image has loaded.
	 */
	private Bitmap mAGHeadBitmap;
	
	/**
	 * Null until the first reply whose result is "1" with a non-null key arrives, so every click
	 * branch that reads it checks for null first.
	 */
	private AGInfoRsEntity mAGInfoRsEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aginfo);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(UyiAGInfoActivity.this);
		mLoginService = new LoginService();
		
		// Must run before the request, since it sets mGroupid. When it returns false it has
		// already called finish(), but onCreate keeps going: views are still bound and only the
		// network request is skipped.
		boolean result = getArmyGroupInfo();
		
		init();
		
		if(result) requestAGInfoRq();
	}
	
	private void init(){
		topInit();
		centerInit();
	}
	
	private void topInit(){
		titleTextView = (TextView) findViewById(R.id.topTitle); 
		// Fake bold thickens the title text through its Paint without needing a bold font.
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(UyiAGInfoActivity.this);
		
		rightBtn = (Button) findViewById(R.id.rightBtn);
		// Only the background is set here; visibility and the click listener are set later in
		// setAGInfo, once the user's role in this group is known.
		rightBtn.setBackgroundResource(R.drawable.userinfo_overflow);
	}
	
	private void centerInit(){
		aginfo_head = (LinearLayout) findViewById(R.id.aginfo_head); 
		aginfo_head.setOnClickListener(this);
		armygroup_agmember_layout = (LinearLayout) findViewById(R.id.armygroup_agmember_layout); 
		armygroup_agmember_layout.setOnClickListener(this);
		armygroup_header_imageview = (ImageView) findViewById(R.id.armygroup_header_imageview);
		armygroup_header_imageview.setOnClickListener(this);
		armygroup_name_textview = (TextView) findViewById(R.id.armygroup_name_textview);
		armygroup_agcreatetime_textview = (TextView) findViewById(R.id.armygroup_agcreatetime_textview);
		armygroup_agnoticecontent_textview = (TextView) findViewById(R.id.armygroup_agnoticecontent_textview);
		armygroup_personcount_textview = (TextView) findViewById(R.id.armygroup_personcount_textview);
		armygroup_top_layout = (RelativeLayout) findViewById(R.id.armygroup_top_layout);
		armygroup_occroom_layout = (LinearLayout) findViewById(R.id.armygroup_occroom_layout);
		armygroup_occroom_layout.setOnClickListener(this);
		armygroup_occroomcount_textview = (TextView) findViewById(R.id.armygroup_occroomcount_textview);
		armygroup_res_hlv = (ChildHorizontalScrollView) findViewById(R.id.armygroup_res_hlv);
		armygroup_occroomcount_res_hlv = (ChildHorizontalScrollView) findViewById(R.id.armygroup_occroomcount_res_hlv);
		aginfo_ag_logo = (LinearLayout) findViewById(R.id.aginfo_ag_logo);
		applyadd_btn = (Button) findViewById(R.id.applyadd_btn);
	}
	
	/**
	 * Copies mAGInfoRsEntity into the views, so it needs a non-null entity; the handler calls it
	 * only after storing one. Empty or unparseable fields fall back to defaults instead of
	 * failing.
	 */
	private void setAGInfo(){
		armygroup_top_layout.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agheadiconurl)){//军团头像URL
			mImageLoader.displayImage(mAGInfoRsEntity.agheadiconurl, armygroup_header_imageview, mOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					
				}
				
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
					// Clears the foreground bitmap so the loaded image appears only as the
					// background drawable, stretched to the view's bounds.
					armygroup_header_imageview.setImageBitmap(null);
					armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
					mAGHeadBitmap = loadedImage;
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
				}
			});
		}else{
			// With no head icon URL, the launcher icon resource is used as the background.
			armygroup_header_imageview.setBackgroundResource(R.drawable.ic_launche);
		}
		
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agname)){//军团名称
			titleTextView.setText(mAGInfoRsEntity.agname);
			armygroup_name_textview.setText(mAGInfoRsEntity.agname);
		}
		int officercount = 0;
		// A null or non-numeric count throws inside parseInt and is treated as 0, so the total
		// still shows. For example, officers "3" and members "abc" display as 3.
		try{
			officercount = Integer.parseInt(mAGInfoRsEntity.agofficercount);
		}catch (Exception e){
			officercount = 0;
		}
		int membercount = 0;
		try{
			membercount = Integer.parseInt(mAGInfoRsEntity.agmembercount);
		}catch (Exception e){
			membercount = 0;
		}
		if(!TextUtils.isEmpty(mAGInfoRsEntity.createtime)){//创建时间
			long createtime = 0;
			// An unparseable timestamp becomes 0 and is still passed to getDateStr, so the label
			// is shown whenever the field is non-empty.
			try{
				createtime = Long.parseLong(mAGInfoRsEntity.createtime);
			}catch (Exception e){
				createtime = 0;
			}
			armygroup_agcreatetime_textview.setText(getString(R.string.armygroup_res_agcreatetime) + CommonData.getDateStr(createtime));
		}
		
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agnotice)){//军团公告
			// The notice is passed through the sensitive-word filter with "*" as the replacement
			// before display; an empty notice shows the default notice string.
			armygroup_agnoticecontent_textview.setText(SensitiveWordsUtils.getInstant(UyiAGInfoActivity.this).filterSensitiveWord(mAGInfoRsEntity.agnotice, "*"));
		}else{
			armygroup_agnoticecontent_textview.setText(getString(R.string.armygroup_res_agnoticecontent));
		}
		
		// Leveltype "2" draws the sociaty logo from the sociaty fields. Any other value, including
		// null, draws the group logo from the group short name and level.
		if("2".equals(mAGInfoRsEntity.leveltype)){//军/社logo显示
			ArmyGroupUtil.getInstance().getSociatyLogo(UyiAGInfoActivity.this, aginfo_ag_logo, mAGInfoRsEntity.sociatyshortname, mAGInfoRsEntity.sociatyvaluelevel, mAGInfoRsEntity.sociatylevel);
		}else{
			ArmyGroupUtil.getInstance().getAgLogo(UyiAGInfoActivity.this, aginfo_ag_logo, mAGInfoRsEntity.agshortname,null, mAGInfoRsEntity.aglevel);
		}
		
		// The member total is shown only when the group name is present. For example, 2 officers
		// and 10 members display as 12 followed by the unit string.
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agname)){//军团人数
			armygroup_personcount_textview.setText((officercount + membercount) + getString(R.string.userinfo_res_geunit));
		}
		
		// The childCount check stops a reload (after result code 10001) from adding a second
		// member strip; the first strip added stays in place.
		if(mAGInfoRsEntity.mlist != null && mAGInfoRsEntity.mlist.size() > 0 && armygroup_res_hlv.getChildCount() == 0){
			armygroup_res_hlv.addView(PLeaderMemberLogic.getInstance(UyiAGInfoActivity.this, mImageLoader).getMyMemberView(mAGInfoRsEntity.mlist));
		}
		
		if(!TextUtils.isEmpty(mAGInfoRsEntity.occroomcount)){//军团语音房间数
			armygroup_occroomcount_textview.setText(mAGInfoRsEntity.occroomcount + getString(R.string.userinfo_res_geunit));
		}else{
			armygroup_occroomcount_textview.setText("0" +  getString(R.string.userinfo_res_geunit));
		}
		
		// A non-empty room list with no strip yet gets a 96dp-high row holding the room view. An
		// empty or null list sets the height to 0, which hides the row. A non-empty list with an
		// existing strip leaves the row unchanged.
		if(mAGInfoRsEntity.olist != null && mAGInfoRsEntity.olist.size() > 0 && armygroup_occroomcount_res_hlv.getChildCount() == 0){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DipUtils.dip2px(UyiAGInfoActivity.this, 96.0f));
			armygroup_occroomcount_res_hlv.setLayoutParams(layoutParams);
			armygroup_occroomcount_res_hlv.addView(UyiOccRoomLogic.getInstance(UyiAGInfoActivity.this, mImageLoader).getOccRoomView(mAGInfoRsEntity.olist));
		}else if(mAGInfoRsEntity.olist == null || mAGInfoRsEntity.olist.size() == 0){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			armygroup_occroomcount_res_hlv.setLayoutParams(layoutParams);
		}
		
		// The apply button is hidden for a signed-out user or an anchor. A user with an empty
		// group id gets it shown with a click listener; a user already in a group does not.
		if(mLoginEntity == null){
			applyadd_btn.setVisibility(View.GONE);
		}else{
			if(ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)){
				applyadd_btn.setVisibility(View.GONE);
			}else{
				if(!TextUtils.isEmpty(mLoginEntity.groupid)){
					
				}else{
					applyadd_btn.setVisibility(View.VISIBLE);
					applyadd_btn.setOnClickListener(this);
				}
			}
		}
		
		// The group owner sets isOfficer and the vice officer sets isSecOfficer. Any other user
		// whose stored group id equals this page's group gets the member menu. Anchors and
		// outsiders never get the right button's listener.
		if(mLoginEntity != null){
			if(ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)){
				rightBtn.setVisibility(View.GONE);
			}else{
				if(mLoginEntity.userid.equals(mAGInfoRsEntity.aguserid)){
					isOfficer = true;
					isSecOfficer = false;
					rightBtn.setVisibility(View.VISIBLE);
					rightBtn.setOnClickListener(UyiAGInfoActivity.this);
				}else if(mLoginEntity.userid.equals(mAGInfoRsEntity.agviceuserid)){
					isOfficer = false;
					isSecOfficer = true;
					rightBtn.setVisibility(View.VISIBLE);
					rightBtn.setOnClickListener(UyiAGInfoActivity.this);
				}else{
					if(!mLoginEntity.userid.equals(mAGInfoRsEntity.aguserid) && mGroupid.equals(mLoginEntity.groupid)){
						isOfficer = false;
						isSecOfficer = false;
						rightBtn.setVisibility(View.VISIBLE);
						rightBtn.setOnClickListener(UyiAGInfoActivity.this);
					}
				}
			}
		}
	}
	
	/**
	 * 请求军团信息接口
	 */
	private void requestAGInfoRq(){
		// Message 1 makes the handler close the soft keyboard before the request starts.
		mHandler.sendEmptyMessage(1);
		AGInfoRq agInfoRq = new AGInfoRq();
		// A signed-out user, or one without a user id, is sent as "-1".
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			agInfoRq.userid = mLoginEntity.userid;
		}else{
			agInfoRq.userid = "-1";
		}
		agInfoRq.groupid = mGroupid;
		agInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		agInfoRq.channelID = LocalInformation.getChannelId(UyiAGInfoActivity.this);
		agInfoRq.deviceid = LocalInformation.getUdid(UyiAGInfoActivity.this);
		
		// Request code 10047 is also the handler case that reads the reply's "result" parcelable
		// and closes the loading layout.
		new HttpMessage(mHandler, 10047, agInfoRq);
	}
	
	/**
	 * 请求解散/退出军团接口
	 */
	private void requestAGDestroy(String type){
		// The progress dialog opened here is closed by handler case 10049 on every reply path.
		mHandler.sendEmptyMessage(1);
		mMyDialog.getProgressDialog(UyiAGInfoActivity.this);
		AGDestroyRq agInfoRq = new AGDestroyRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			agInfoRq.userid = mLoginEntity.userid;
		}else{
			agInfoRq.userid = "-1";
		}
		agInfoRq.groupid = mGroupid;
		// Callers pass "1" to dissolve the group (owner) and "2" to leave it (vice officer or
		// member).
		agInfoRq.type = type;
		agInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		agInfoRq.channelID = LocalInformation.getChannelId(UyiAGInfoActivity.this);
		agInfoRq.deviceid = LocalInformation.getUdid(UyiAGInfoActivity.this);
		
		new HttpMessage(mHandler, 10049, agInfoRq);
	}
	/**
	 * 获取军团信息
	 */
	private boolean getArmyGroupInfo() {
		// Returns false when the extras are missing or hold an empty "groupid". The toast and
		// finish() happen here, but the caller must still check the result, because finish() does
		// not stop onCreate.
		boolean result = true;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String groupid = extras.getString("groupid");
			if (!TextUtils.isEmpty(groupid)) {
				mGroupid = groupid;
			}
		}
		if (TextUtils.isEmpty(mGroupid)){
			result = false;
			mMyDialog.getToast(UyiAGInfoActivity.this, getString(R.string.error_res_exception));
			finish();
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: 10001 refetches the group info, 10002
		// closes this screen, and any other code is ignored.
		if(resultCode == 10001){
			requestAGInfoRq();
		}else if(resultCode == 10002){//关闭页面
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The keyboard is closed with leftBtn's window before finishing.
			SystemControllerUtil.getInstance(UyiAGInfoActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.armygroup_header_imageview: //军团头像
			if(mAGInfoRsEntity != null){
				String b_url = mAGInfoRsEntity.agbhiconurl;
				String s_url = mAGInfoRsEntity.agheadiconurl;
				// The viewer opens only when a big-image URL exists. It gets both URLs plus the
				// thumbnail's on-screen position, size and scale type, passed through
				// HeadImgActivity's static setter, with position 0 selecting that single entry.
				if (!TextUtils.isEmpty(b_url)) {
					PhotoData data = new PhotoData();
					data.s_Url = s_url;
					data.b_Url = b_url;
					int locOnScreen[];
					ImageView view = armygroup_header_imageview;
					locOnScreen = new int[2];
					view.getLocationOnScreen(locOnScreen);
					data.locOnScreen = locOnScreen;
					data.width = view.getWidth();
					data.height = view.getHeight();
					data.scaleType = view.getScaleType();
					HeadImgActivity.setPhotoDataList(data);
					Intent intent = new Intent(UyiAGInfoActivity.this, HeadImgActivity.class);
					intent.putExtra("position", 0);
					startActivity(intent);
					overridePendingTransition( R.anim.anim_preview_fade_in,R.anim.anim_preview_fade_out);
				}
			}
			break;
		case R.id.armygroup_occroom_layout://军团语音[点击进军团语音列表]
			// The room list opens by group id alone, so it works before the info reply arrives.
			Intent occroomIntent = new Intent(UyiAGInfoActivity.this, UyiOccRoomActivity.class);
			occroomIntent.putExtra("groupid", mGroupid);
			startActivity(occroomIntent);
			break;
		case R.id.aginfo_head://军团级别点击进入军团等级页面
			// The level page opens only when the reply gave a level URL, which is passed along
			// with the level title.
			if(mAGInfoRsEntity != null && !TextUtils.isEmpty(mAGInfoRsEntity.glevelurl)){
				Intent intent = new Intent(UyiAGInfoActivity.this, UyiWebPageActivity.class);
				intent.putExtra("url", mAGInfoRsEntity.glevelurl);
				intent.putExtra("title", getString(R.string.armygroup_res_aglevel));
				startActivity(intent);
			}
			break;
		case R.id.armygroup_agmember_layout://军团成员
			Intent agMemberIntent = new Intent(UyiAGInfoActivity.this, UyiAGMemberListActivity.class);
			agMemberIntent.putExtra("groupid", mGroupid);
			startActivity(agMemberIntent);
			break;
		case R.id.applyadd_btn://申请加入军团[点击进入申请加入军团页面]
			// The apply screen receives both the whole info entity and the group id.
			if(mAGInfoRsEntity != null){
				Intent intent = new Intent(UyiAGInfoActivity.this, UyiApplyAddAGActivity.class);
				intent.putExtra("aginfo", mAGInfoRsEntity);
				intent.putExtra("groupid", mGroupid);
				startActivity(intent);
			}
			break;
		case R.id.rightBtn://右侧按钮，进入军团设置修改
			if(mAGInfoRsEntity != null){
				// The popup key depends on the flags from setAGInfo: owner, vice officer, or the
				// plain member menu for everyone else who reached this listener.
				if(isOfficer && !isSecOfficer){
					new PullDownPopLogic(UyiAGInfoActivity.this).showPopupWindow("armyGroupInfo_officerest", new PullDownTypeCallBack() {
						
						@Override
						public void pullDownTypeCallback(String typeResult, int type) {
							// Dissolving depends on aguid_type. "1" opens the code-entry screen
							// with type "4" under request 10002. "2" confirms in a dialog, then
							// sends a type "1" destroy. "3" shows aguid_des as a toast when
							// present. Any other value does nothing.
							if(type == 1){//解散军团
								if(!TextUtils.isEmpty(mAGInfoRsEntity.aguid_type)){
									if("1".equals(mAGInfoRsEntity.aguid_type)){
										Intent bandingIntent = new Intent(UyiAGInfoActivity.this, UyiBandingSmsCodeActivity.class);
										bandingIntent.putExtra("type", "4");//进入验证码输入界面
										startActivityForResult(bandingIntent, 10002);
									}else if("2".equals(mAGInfoRsEntity.aguid_type)){//确认后直接解散
										mMyDialog.getAlertDialog(UyiAGInfoActivity.this, getString(R.string.armygroup_res_agdissolution), getString(R.string.armygroup_res_agdissolution_dialog), null, true, new UyiCommonCallBack() {
											
											@Override
											public void commonCallback(boolean result, String resultStr, String agid) {
												if(result){
													requestAGDestroy("1");
												}
											}
										});
									}else if("3".equals(mAGInfoRsEntity.aguid_type)){//普通提示
										if(!TextUtils.isEmpty(mAGInfoRsEntity.aguid_des)){
											mMyDialog.getToast(UyiAGInfoActivity.this, mAGInfoRsEntity.aguid_des);
										}
									}
								}
							}else if(type == 2){//编辑军团信息
								// Editing uses request 10001; a result code of 10001 from that
								// screen reloads this page.
								startActivityForResult(new Intent(UyiAGInfoActivity.this, UyiModifyAGInfoActivity.class).putExtra("aginfo", mAGInfoRsEntity).putExtra("groupid", mGroupid), 10001);
							}
						}
					});
				}else if(isSecOfficer && !isOfficer){
					new PullDownPopLogic(UyiAGInfoActivity.this).showPopupWindow("armyGroupInfo_sec_officerest", new PullDownTypeCallBack() {
						
						@Override
						public void pullDownTypeCallback(String typeResult, int type) {
							if(type == 2){//编辑军团信息
								startActivityForResult(new Intent(UyiAGInfoActivity.this, UyiModifyAGInfoActivity.class).putExtra("aginfo", mAGInfoRsEntity).putExtra("groupid", mGroupid), 10001);
							}else if(type == 1){//退出军团
								mMyDialog.getAlertDialog(UyiAGInfoActivity.this, getString(R.string.armygroup_res_exitarmygroup), getString(R.string.armygroup_res_exitarmygroup_dialog), null, true, new UyiCommonCallBack() {
									
									@Override
									public void commonCallback(boolean result, String resultStr, String agid) {
										if(result){
											requestAGDestroy("2");
										}
									}
								});
							}
						}
					});
				}else{
					// The member menu ignores which item was chosen: any selection leads to the
					// exit confirmation, and confirming sends a type "2" destroy.
					new PullDownPopLogic(UyiAGInfoActivity.this).showPopupWindow("armyGroupInfo_member", new PullDownTypeCallBack() {
						
						@Override
						public void pullDownTypeCallback(String typeResult, int type) {
							mMyDialog.getAlertDialog(UyiAGInfoActivity.this, getString(R.string.armygroup_res_exitarmygroup), getString(R.string.armygroup_res_exitarmygroup_dialog), null, true, new UyiCommonCallBack() {
								
								@Override
								public void commonCallback(boolean result, String resultStr, String agid) {
									if(result){
										requestAGDestroy("2");
									}
								}
							});
						}
					});
				}
			}
			break;
		default:
			break;
		}
		// Click tracking runs after every branch, including unmatched view ids.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	protected int mPage = 1;
	/**
	 * Built in a field initializer, so the Handler binds to the looper of the thread that
	 * constructs the activity, the main thread. Its callbacks can therefore touch views directly.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10047://军团信息返回
					// The loading layout is hidden on every 10047 reply, whether it failed or
					// succeeded.
					findViewById(R.id.loading_layout).setVisibility(View.GONE);
					Bundle bundle = msg.getData();
					AGInfoRs agInfoRs = bundle.getParcelable("result");
					if (agInfoRs == null) {
						mMyDialog.getToast(UyiAGInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					}else{
						// Result "0" shows the server's message. "1" with a non-null key replaces
						// the entity and redraws. Any other value changes nothing on screen.
						if("0".equals(agInfoRs.result)){
							mMyDialog.getToast(UyiAGInfoActivity.this, agInfoRs.msg);
							mMyDialog.closeProgressDialog(null);
						}else if("1".equals(agInfoRs.result)){
							if(agInfoRs.key != null){
								mAGInfoRsEntity = agInfoRs.key;
								setAGInfo();
							}
						}
					}
					// The dialog is closed again after every branch, so no 10047 path leaves it
					// open.
					mMyDialog.closeProgressDialog(null);
					break;
				case 10049://解散/退出军团返回
					AGDestroyRs agDestroyRsp = null;
					Bundle dataB = msg.getData();
					agDestroyRsp = dataB.getParcelable("result");
					if (agDestroyRsp == null) {
						mMyDialog.getToast(UyiAGInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					}else{
						// Only result "1" clears the group data and closes the screen; "0" shows
						// the server message and leaves the page as it is.
						if ("0".equals(agDestroyRsp.result)) {
							mMyDialog.getToast(UyiAGInfoActivity.this, agDestroyRsp.msg);
							mMyDialog.closeProgressDialog(null);
						}else if ("1".equals(agDestroyRsp.result)) {//解散、退出成功
							//清空登录信息中关于军团信息
							mLoginEntity.groupid = "";
							mLoginEntity.aglevel = "";
							mLoginEntity.agname = "";
							mLoginEntity.agshortname = "";
							mLoginEntity.agvalue = "";
							mLoginEntity.mypositon = "";
							mLoginEntity.mypositonname = "";
							mLoginEntity.isreceive = "";
							mLoginEntity.agtype = "";
							mLoginEntity.agheadiconurl = "";
							// The cleared record is saved through LoginService, so later reads of
							// the stored login info see no group.
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							mMyDialog.closeProgressDialog(null);
							finish();
						}
					}
					break;
				case 1://收起键盘
					// Case 1 is the internal message sent before each request, not a server reply.
					SystemControllerUtil.getInstance(UyiAGInfoActivity.this).shutdownKeybroad(leftBtn);
					break;
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage also run; a plain Handler's
			// default implementation does nothing.
			return false;
		}
	});
}
