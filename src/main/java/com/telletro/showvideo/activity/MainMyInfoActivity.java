/*
 * Shows one user profile screen: either the signed-in user's own page or another user's page,
 * picked by a "friendid" extra, with follow, private message, blacklist and links to many detail
 * screens. isPersonalInfoMethod decides who is looking at whom and sets mLoginEntity, friendid and
 * isPersonalInfo. initState then sets which sections show, and initInfoData draws cached data on
 * create and asks the server on each resume. Server replies come back through the handler, keyed
 * by what codes 10097 and 1026, and go into initLoginEntityData or initFriendInfoData. Those fan
 * out to small helpers that write into UserInfoHolder views and set mPersonalStatus, which later
 * gates several click actions.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.FansDevoteTarget;
import com.telletro.showvideo.entity.PhotoData;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.SMSDKLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.popwindow.UserinfoTopRightPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyScrollView;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的个人页面
 */
public class MainMyInfoActivity extends MyAppAcitvity {
	/**
	 * Holds the views the screen touches, looked up in initWidget so the render helpers can reach
	 * them without repeated lookups; gift_view and richlevel_relative are not kept here and are
	 * found again on each use.
	 */
	class UserInfoHolder{
		Button leftBtn;
		Button rightBtn;
		TextView topTitle;// 标题
		RelativeLayout top_layout;
		RelativeLayout myinfo_head_layout;
		MyScrollView scrollview;
		
		RelativeLayout userinfo_layout;
		Button user_login;
		ImageView headphoto_iv;// 头像
		TextView userid_tv;// 用户id
		RankingHorizontalScrollView rankingtype_layout;// 贵族类型
		TextView playstate_tv;// 播放状态

		TextView userinfo_name_textview;// 名字
		ImageView userinfo_level01_imageview;// 用户等级

		ImageView sex_iv;// 性别
		ImageView editinfo_iv;// 编辑信息
		View area_view;
		TextView userinfo_address_textview;// 用户地址
		TextView fanscount_textview;// 粉丝数
		TextView attentioncount_textview;// 关注数
		LinearLayout attention_layout;// 关注
		LinearLayout fans_layout;// 粉丝
		
		LinearLayout privilege_layout;// 特权

		View userwealthlever_view; 
		View usertalentlevel_view;
		ImageView usertalentlevel_imageview;// 达人等级
		View userexperience_view; 
		ImageView userexperience_imageview;// 经验等级
		View usershine_view; 
		ImageView myinfo_shine_img; // 闪耀等级
		ImageView userinfo_buycar_imageview;// 座驾
		
		//动态
		LinearLayout myinfo_account_layout;// 我的钱包,我的动态
		RelativeLayout mygoldcorn_layout;
		TextView userinfo_myxiubi_textview;//修币数/每天兑换积分
		RelativeLayout dynamic_layout;
		TextView dynamic_textview;//动态
		TextView dynamic_title_tv;
		View mygoldcorn_view;
		View dynamic_view;
		
		//主播榜
		View fansdevote_view;
		TextView userinfo_myxiudou_textview;//任务描述
		RelativeLayout fansdevote_layout;
		RelativeLayout daily_layout;
		TextView playrecord_tv;
		ImageView integral_to_iv;
		LinearLayout task_and_devote_layout;
		
		//签约家族
		LinearLayout myinfo_ag_all_layout;//签约家族父布局
		RelativeLayout myinfo_armygroup_layout;//签约家族
		TextView armygroup_agtextview;// 签约家族
		
		RelativeLayout personal_power_rl;//个人战力
		TextView power_value_tv;//个人战力 数值
		TextView armyname_tv;//军团名字
		TextView ag_uncheck_persion_tv;//签约家族未审核 人数
		RelativeLayout ag_manager_rl;
		
		LinearLayout presidend_layout;//会长
		RelativeLayout presidend_rl;
		TextView presidend_titlt_tv;//会长标题
		TextView presidend_name_tv;//会长
		TextView presidend_uncheck_persion_tv;//会长未审核 人数
		TextView presidend_contribut_level_tv;// 军团等级
		RelativeLayout presidend_manager_rl;
		
		LinearLayout pretty_layout;//靓号
		TextView prettyid_textview;// 靓号
		//聊天
		LinearLayout atten_chat_layout;//关注和聊天父布局
		LinearLayout leftstatus_layout;//关注状态
		TextView leftstatus_textview;// 关注状态
		TextView rightstatus_textview;//私信状态
		
		TextView huiyuan_to_open_tv;//会员开启文本
		
		LinearLayout huiyuan_cell_lin;
		
		TextView task_red_dit_tv;//任务红点
		
		//三大珍藏
		RelativeLayout teasure_rank_layout;
		
		TextView medalcount_textview;// 贵族文本
		
		RelativeLayout gift_layout;
		
		TextView giftcount_textview;// 礼物文本
		
		RelativeLayout goodsnum_layout;
		
		RelativeLayout cars_layout;

		// 粉丝贡献头像
		RelativeLayout headimages_rl;

	}
	
	/**
	 * Created in initWidget; the render helpers and listeners dereference it, so initWidget must
	 * run before any of them.
	 */
	private UserInfoHolder userInfoHolder;

	// 登录用户信息
	private LoginEntity mLoginEntity;
	/**
	 * Shared MyDialog from getInstance, used for toasts, the blacklist confirm dialog and closing
	 * the progress dialog after a profile reply.
	 */
	private MyDialog myDialog;
	/**
	 * Writes the refreshed own login record when a profile reply turns out to be the signed-in
	 * user.
	 */
	private LoginService loginService;
	private FriendInfoService friendInfoService;// 本地数据库
	/**
	 * Profile being viewed when it belongs to someone else. It is filled from the local database
	 * on create, replaced by the network reply, and changed in place by the follow and blacklist
	 * callbacks before being saved back. The own-profile path does not set it, so click handlers
	 * test it for null.
	 */
	private FriendInfoEntity friendInfoEntity;// 我的朋友

	private LevelManageLogic mLevelManageLogic;// 等级管理类

	/**
	 * Recomputed by isPersonalInfoMethod in onCreate and on each onResume; true when the target id
	 * is the signed-in user's id.
	 */
	private boolean isPersonalInfo = false;// 是否是个人信息
	/**
	 * Empty until a render method runs: initLoginEntityData sets 1 or 2 and initFriendInfoData
	 * sets 3 or 4. The edit, follow, message and play-state clicks do nothing while it holds any
	 * other value.
	 */
	private String mPersonalStatus = "";// 状态 1:本人(非主播)，2:本人(主播)，3:查看非主播用户，4:查看主播
	
	/**
	 * Target user id from the extra, or the login id on the own page; it is passed to the list
	 * screens opened from here. Empty means a guest with no target, and initInfoData then loads
	 * nothing.
	 */
	private String friendid = "";// 朋友id

	
	private UserinfoTopRightPopLogic userinfoTopRightPopLogic;
	/**
	 * A single event object is reused for each blacklist post; myid and friendId are overwritten
	 * just before posting, so subscribers see the latest pair.
	 */
	MainMyInfoEvent event = new MainMyInfoEvent("拉黑") ;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN on the head image, used to tell a tap from a
	 * drag; both are reset to 0 after a handled ACTION_UP.
	 */
	private int downX;
	private int downY;
	
	/**
	 * Receives HttpMessage results, keyed by the what code given when the request was sent: 1026
	 * for blacklist changes, 10097 for profile data. The parcelable result sits under the "result"
	 * key, and a null result is handled as a failure.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// Blacklist reply. Result "0" shows the server's message. Result "1" applies the
			// change named by type, which matches the type sent from dealWithTopRightButton: "1"
			// adds, "2" removes.
			case 1026:
				AddChatBlackRs addChatBlackRs = msg.getData().getParcelable(
						"result");
				if (addChatBlackRs == null) {
					myDialog.getToast(MainMyInfoActivity.this, getString(R.string.message_res_addblack_fail));
					return false;
				}
				if ("0".equals(addChatBlackRs.result)) {// 失败
					myDialog.getToast(MainMyInfoActivity.this, addChatBlackRs.msg);
				} else if ("1".equals(addChatBlackRs.result)) {// 成功
					if ("1".equals(addChatBlackRs.type)) {// 加入黑名单
						// isInBlack "3" is the value initFriendInfoData and the popup test for a
						// blacklisted friend, so the next render keeps the follow and chat row
						// hidden.
						friendInfoEntity.isInBlack = "3";
						friendInfoService.saveSingleFriendInfo(friendInfoEntity);
					
						myDialog.getToast(MainMyInfoActivity.this, getString(R.string.message_res_addblack_success));
						
						// Put both ids into the shared event right before posting so subscribers
						// know which pair changed.
						event.myid = mLoginEntity.userid;
						event.friendId = friendInfoEntity.userid;
						EventBus.getDefault().post(event);
												
						userInfoHolder.atten_chat_layout
								.setVisibility(View.GONE);

					} else if ("2".equals(addChatBlackRs.type)) {// 移除黑名单
						// The server's attention state replaces the relation only when a key came
						// back; otherwise the old relation is kept and written back with an empty
						// black state.
						if (addChatBlackRs.key != null) {
							friendInfoEntity.relation = addChatBlackRs.key.isattention;
						}
						friendInfoEntity.isInBlack = "";
						friendInfoService.updateSingleFriendStatus(
								friendInfoEntity.userid, friendInfoEntity.relation,
								"");
					
						myDialog.getToast(MainMyInfoActivity.this, getString(R.string.message_res_removelack_success));

						// Redraw the follow label from the restored relation before the row is
						// shown again.
						addAttentionHandler();
						userInfoHolder.atten_chat_layout
								.setVisibility(View.VISIBLE);
						userInfoHolder.rightstatus_textview
								.setVisibility(View.VISIBLE);
					}

				}
				break;
			// Profile reply for both own and others' pages. The first list entry is the profile,
			// and whether its userid equals the login id decides which render path it takes.
			case 10097:
				GetUserInfoRs getUserInfoRs = msg.getData().getParcelable("result");
				if(getUserInfoRs != null){
					if ("1".equals(getUserInfoRs.result)) {
						ArrayList<UserInfoRsEntity> userInfoRsEntitys = getUserInfoRs.list;
						UserInfoRsEntity userInfoRsEntity = null;

						if (userInfoRsEntitys != null
								&& userInfoRsEntitys.size() > 0) {
							userInfoRsEntity = userInfoRsEntitys.get(0);
						}
						// A profile whose id equals the login id is the signed-in user.
						// mLoginEntity is replaced before initLoginEntityData runs, because that
						// method reads several fields from mLoginEntity rather than from its
						// argument.
						if(mLoginEntity != null && userInfoRsEntity!=null
								&& userInfoRsEntity.userid.equals(mLoginEntity.userid)){
							String userid = "";
							String password = "";
							if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
								userid = mLoginEntity.userid;
								password = mLoginEntity.password;
							}
							//保存登陆账号信息
							AccountManageEntity saveinfoentity = CommonData.getAccountManageEntity(userInfoRsEntity, userid, password,"1");
							if(saveinfoentity != null){
								new AccountManageService().saveOrUpdateLoginInfo(saveinfoentity);
							}
							LoginEntity loginEntity = CommonData.getInstance().userTransform(userInfoRsEntity,userid,password);
							mLoginEntity = loginEntity;
							loginService.saveOrUpdateLoginInfo(loginEntity);
							initLoginEntityData(loginEntity,userInfoRsEntity);
							MyApplicationProxy.getInstance().setGetUserInfo(true);
						}else{
							if(mLoginEntity != null){
								friendInfoEntity = CommonData.getInstance().friendInfoTransform(userInfoRsEntity,mLoginEntity.userid);
							}else{
								friendInfoEntity = CommonData.getInstance().friendInfoTransform(userInfoRsEntity,"");
							}
							if (friendInfoEntity != null) {
								String mymyuserid = "";
								if (mLoginEntity != null) {
									mymyuserid = mLoginEntity.userid;
								}

								// The friend row is cached only when someone is logged in; the
								// transform above was given the viewer id, which is empty for
								// guests. Guests still get the screen drawn.
								if (!TextUtils.isEmpty(mymyuserid)) {
									friendInfoService.save(friendInfoEntity);
								}

								initFriendInfoData(friendInfoEntity);
							}
						}
						myDialog.closeProgressDialog("CLOSE_DIALOG");
					} else if ("0".equals(getUserInfoRs.result)) {
						// A server refusal closes the page only when viewing someone else. On the
						// own page this branch leaves the screen and the progress dialog as they
						// are.
						if(!isPersonalInfo){
							myDialog.getToast(MainMyInfoActivity.this, getString(R.string.userinfo_error_state));
							myDialog.closeProgressDialog("CLOSE_DIALOG");
							finish();
						}
					}
				}else{
					// A null result counts as a network error and is handled like the refusal
					// above, with a different toast.
					if(!isPersonalInfo){
						myDialog.getToast(MainMyInfoActivity.this, getString(R.string.error_network));
						myDialog.closeProgressDialog("CLOSE_DIALOG");
						finish();
					}
				}
				break;
			}

			// Returning false lets the Handler's own handleMessage also run; nothing here claims
			// the message.
			return false;
		}

	});

	/**
	 * Sets up views and listeners, then works out the viewer and target before initInfoData(true)
	 * draws cached data from the local database. Android calls onResume right after, which repeats
	 * the check and starts the network refresh. isPersonalInfoMethod must run before initInfoData
	 * because it sets friendid, and initInfoData needs friendid to be non-empty to load anything.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		loginService = new LoginService();
		MyApplicationProxy.getInstance().setActivity(this);
		myDialog = MyDialog.getInstance();
		friendInfoService = new FriendInfoService();
		mLevelManageLogic = new LevelManageLogic(this);
		initWidget();
		initListener();
		initWidgetInfo();
		isPersonalInfo = isPersonalInfoMethod();		
		initInfoData(true);
		// Registered here and unregistered in onDestroy, so onEvent gets logout notices for the
		// whole life of the screen.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * A logout event reruns onResume, which rereads the login record from the database and redraws
	 * the guest or friend state. Other event types, including the blacklist event this screen
	 * posts, fall through with no effect.
	 */
	@Subscribe
    public void onEvent(MainMyInfoEvent msg) {
		if("退出登录".equals(msg.type)) {
			onResume();
		}
	}
	
	/**
	 * On each return the screen recomputes viewer and target, resets visibility through initState
	 * and requests fresh data, so a login or logout done on another screen shows up here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ConstantUtil.ISPUSHING =  false;
		isPersonalInfo = isPersonalInfoMethod();
		initState();
		initInfoData(false);
		SMSDKLogic.setSMSign();
	}
	
	private void initWidget(){
		if(userInfoHolder==null){
			userInfoHolder = new UserInfoHolder();
		}
		userInfoHolder.scrollview = (MyScrollView) findViewById(R.id.scrollview);
		userInfoHolder.top_layout = (RelativeLayout)findViewById(R.id.top_layout);
		userInfoHolder.leftBtn = (Button)findViewById(R.id.myinfo_leftBtn);
		userInfoHolder.rightBtn = (Button)findViewById(R.id.myinfo_rightBtn);
		userInfoHolder.topTitle = (TextView)findViewById(R.id.topTitle);
		userInfoHolder.topTitle.getPaint().setFakeBoldText(true);
		
		userInfoHolder.userinfo_layout = (RelativeLayout)findViewById(R.id.userinfo_layout);
		userInfoHolder.myinfo_head_layout = (RelativeLayout)findViewById(R.id.myinfo_head_layout);
		userInfoHolder.user_login = (Button)findViewById(R.id.user_login);
		userInfoHolder.headphoto_iv = (ImageView)findViewById(R.id.headphoto_iv);
		userInfoHolder.userid_tv = (TextView)findViewById(R.id.userid_tv);
		userInfoHolder.rankingtype_layout = (RankingHorizontalScrollView)findViewById(R.id.rankingtype_layout);
		userInfoHolder.playstate_tv = (TextView)findViewById(R.id.playstate_tv);
		userInfoHolder.userinfo_name_textview = (TextView)findViewById(R.id.userinfo_name_textview);
		userInfoHolder.sex_iv = (ImageView) findViewById(R.id.sex_iv);
		userInfoHolder.editinfo_iv = (ImageView)findViewById(R.id.editinfo_iv);
		userInfoHolder.area_view =  findViewById(R.id.area_view);
		userInfoHolder.userinfo_address_textview = (TextView)findViewById(R.id.userinfo_address_textview);
		userInfoHolder.fanscount_textview = (TextView)findViewById(R.id.fanscount_textview);
		userInfoHolder.attentioncount_textview = (TextView)findViewById(R.id.attentioncount_textview);
		userInfoHolder.privilege_layout = (LinearLayout)findViewById(R.id.privilege_layout);//特权
		userInfoHolder.userwealthlever_view = findViewById(R.id.userwealthlever_view);
		userInfoHolder.usertalentlevel_view = findViewById(R.id.usertalentlevel_view);
		userInfoHolder.userexperience_view = findViewById(R.id.userexperience_view);
		userInfoHolder.usershine_view = findViewById(R.id.usershine_view);
		userInfoHolder.userinfo_level01_imageview = (ImageView)findViewById(R.id.userinfo_level01_imageview);
		userInfoHolder.usertalentlevel_imageview = (ImageView)findViewById(R.id.usertalentlevel_imageview);
		userInfoHolder.userexperience_imageview = (ImageView)findViewById(R.id.userexperience_imageview);
		userInfoHolder.myinfo_shine_img = (ImageView)findViewById(R.id.myinfo_shine_img);
		userInfoHolder.userinfo_buycar_imageview = (ImageView)findViewById(R.id.userinfo_buycar_imageview);
		
		userInfoHolder.myinfo_account_layout = (LinearLayout)findViewById(R.id.myinfo_account_layout);
		
		userInfoHolder.mygoldcorn_layout = (RelativeLayout)findViewById(R.id.mygoldcorn_layout);
		userInfoHolder.userinfo_myxiubi_textview = (TextView)findViewById(R.id.userinfo_myxiubi_textview);
		
		userInfoHolder.dynamic_layout = (RelativeLayout)findViewById(R.id.dynamic_layout);
		userInfoHolder.dynamic_textview = (TextView)findViewById(R.id.dynamic_textview);
		userInfoHolder.dynamic_title_tv = (TextView)findViewById(R.id.dynamic_title_tv);
		userInfoHolder.mygoldcorn_view = findViewById(R.id.mygoldcorn_view);
		userInfoHolder.dynamic_view = findViewById(R.id.dynamic_view);

		userInfoHolder.fansdevote_view = findViewById(R.id.fansdevote_view);
		userInfoHolder.userinfo_myxiudou_textview = (TextView)findViewById(R.id.userinfo_myxiudou_textview);
		userInfoHolder.fansdevote_layout = (RelativeLayout)findViewById(R.id.fansdevote_layout);
		userInfoHolder.playrecord_tv = (TextView)findViewById(R.id.playrecord_tv);
		
		userInfoHolder.daily_layout = (RelativeLayout)findViewById(R.id.daily_layout);

		userInfoHolder.integral_to_iv = (ImageView)findViewById(R.id.integral_to_iv);
		
		userInfoHolder.attention_layout = (LinearLayout)findViewById(R.id.attention_layout);
		userInfoHolder.fans_layout = (LinearLayout)findViewById(R.id.fans_layout);
		
		userInfoHolder.myinfo_ag_all_layout = (LinearLayout)findViewById(R.id.myinfo_ag_all_layout);
		userInfoHolder.myinfo_armygroup_layout = (RelativeLayout)findViewById(R.id.myinfo_armygroup_layout);//签约家族
		userInfoHolder.armygroup_agtextview = (TextView)findViewById(R.id.armygroup_agtextview);// 签约家族
		userInfoHolder.personal_power_rl = (RelativeLayout)findViewById(R.id.personal_power_rl);//个人战力
		userInfoHolder.power_value_tv = (TextView)findViewById(R.id.power_value_tv);//个人战力 数值
		userInfoHolder.armyname_tv = (TextView)findViewById(R.id.armyname_tv);//军团名字
		userInfoHolder.ag_uncheck_persion_tv = (TextView)findViewById(R.id.ag_uncheck_persion_tv);//未审核
		userInfoHolder.ag_manager_rl = (RelativeLayout)findViewById(R.id.ag_manager_rl);//签约家族
		userInfoHolder.presidend_layout = (LinearLayout)findViewById(R.id.presidend_layout);//会长
		userInfoHolder.presidend_titlt_tv = (TextView)findViewById(R.id.presidend_titlt_tv);//会长标题
		userInfoHolder.presidend_name_tv= (TextView)findViewById(R.id.presidend_name_tv);//会长
		userInfoHolder.presidend_uncheck_persion_tv = (TextView)findViewById(R.id.presidend_uncheck_persion_tv);//未审核
		userInfoHolder.presidend_contribut_level_tv = (TextView)findViewById(R.id.presidend_contribut_level_tv);// 军团等级
		userInfoHolder.presidend_manager_rl = (RelativeLayout)findViewById(R.id.presidend_manager_rl);//签约家族
				
		userInfoHolder.pretty_layout = (LinearLayout)findViewById(R.id.pretty_layout);//靓号
		userInfoHolder.prettyid_textview = (TextView)findViewById(R.id.prettyid_textview);// 靓号
		
		userInfoHolder.teasure_rank_layout = (RelativeLayout)findViewById(R.id.teasure_rank_layout);
		userInfoHolder.medalcount_textview = (TextView)findViewById(R.id.medalcount_textview);
		
		userInfoHolder.gift_layout = (RelativeLayout)findViewById(R.id.gift_layout);
		userInfoHolder.giftcount_textview = (TextView)findViewById(R.id.giftcount_textview);
		
		userInfoHolder.goodsnum_layout = (RelativeLayout)findViewById(R.id.goodsnum_layout);
		
		userInfoHolder.cars_layout = (RelativeLayout)findViewById(R.id.cars_layout);
		userInfoHolder.headimages_rl = (RelativeLayout)findViewById(R.id.headimages_rl);
		userInfoHolder.task_and_devote_layout = (LinearLayout)findViewById(R.id.task_and_devote_layout);
		
		userInfoHolder.atten_chat_layout = (LinearLayout)findViewById(R.id.atten_chat_layout);
		userInfoHolder.leftstatus_layout = (LinearLayout)findViewById(R.id.leftstatus_layout);
		userInfoHolder.leftstatus_textview = (TextView)findViewById(R.id.leftstatus_textview);
		userInfoHolder.rightstatus_textview = (TextView)findViewById(R.id.rightstatus_textview);
		userInfoHolder.task_red_dit_tv = (TextView)findViewById(R.id.task_red_dit_tv);//任务红点
		
		userInfoHolder.huiyuan_cell_lin = (LinearLayout)findViewById(R.id.huiyuan_cell_lin);
		userInfoHolder.huiyuan_to_open_tv = (TextView)findViewById(R.id.huiyuan_to_open_tv);
		// Fades the top title in as the page scrolls. It does nothing while the login button is
		// visible, so guests keep the zero alpha set in initState.
		userInfoHolder.scrollview.setOnScrollChanged(new MyScrollView.OnScrollChanged() {

			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				if (userInfoHolder.user_login.getVisibility() == View.VISIBLE) {
					return;
				}
				// 首次滚动时记录名字位置，之后按滚动距离渐显标题
				if(mTopTitleY<=0){
					// The first scroll event only measures: it records the name's bottom edge on
					// screen minus 48dp for the top bar and sets no alpha. A result of 0 or less
					// is measured again on the next event.
					int ints[] = new int[2];
					userInfoHolder.userinfo_name_textview.getLocationOnScreen(ints);
					mTopTitleY = ints[1] + userInfoHolder.userinfo_name_textview.getHeight() - DipUtils.dip2px(MainMyInfoActivity.this, 48);
				}else{
					// Alpha grows in a straight line with the scroll offset t over the distance
					// from the status bar to the measured point. Example: mTopTitleY 700 and a 70
					// px status bar give a divisor of 630, so t 315 sets alpha 0.5.
					userInfoHolder.topTitle.setAlpha(t/(float)(mTopTitleY-PhoneInformationUtil.getInstance(MainMyInfoActivity.this).getStatusBarHeight()));
				}
			}
		});
	}
	
	/**
	 * The header height is three quarters of the screen width, computed in integer math with the
	 * multiply first: 1080 px gives 810, and 1081 gives 3243/4 = 810.
	 */
	private void initWidgetInfo() {
		userInfoHolder.myinfo_head_layout
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						PhoneInformationUtil.getInstance(this).getScreenW()
								* 3 / 4));
	}

	/**
	 * The listed views all route to onClick; the head image also gets a touch listener later, in
	 * setHeadImgListener.
	 */
	private void initListener() {
		userInfoHolder.leftBtn.setOnClickListener(this);
		userInfoHolder.rightBtn.setOnClickListener(this);
		userInfoHolder.user_login.setOnClickListener(this);
		userInfoHolder.headphoto_iv.setOnClickListener(this);
		userInfoHolder.mygoldcorn_layout.setOnClickListener(this);//修币
		userInfoHolder.dynamic_layout.setOnClickListener(this);//动态
		userInfoHolder.fansdevote_layout.setOnClickListener(this);//贡献
		userInfoHolder.daily_layout.setOnClickListener(this);//日常
		userInfoHolder.attention_layout.setOnClickListener(this);//关注
		userInfoHolder.fans_layout.setOnClickListener(this);//粉丝
		userInfoHolder.task_and_devote_layout.setOnClickListener(this);//直播记录
		userInfoHolder.myinfo_armygroup_layout.setOnClickListener(this);//签约家族
		userInfoHolder.personal_power_rl.setOnClickListener(this);//个人战力
		
		userInfoHolder.gift_layout.setOnClickListener(this);//礼物
		userInfoHolder.teasure_rank_layout.setOnClickListener(this);//贵族
		userInfoHolder.goodsnum_layout.setOnClickListener(this); //靓号
		userInfoHolder.cars_layout.setOnClickListener(this);//座驾
		
		userInfoHolder.playstate_tv.setOnClickListener(this);//主播身份
		
		userInfoHolder.userwealthlever_view.setOnClickListener(this);
		userInfoHolder.usertalentlevel_view.setOnClickListener(this);
		userInfoHolder.userexperience_view.setOnClickListener(this);
		userInfoHolder.usershine_view.setOnClickListener(this);
		
		userInfoHolder.leftstatus_layout.setOnClickListener(this);//关注状态
		userInfoHolder.rightstatus_textview.setOnClickListener(this);//私信
		userInfoHolder.huiyuan_cell_lin.setOnClickListener(this);//去开启
		
	}

	/**
	 * Sets which sections show before data arrives. There are three cases: a guest with no target,
	 * a guest viewing someone, and a logged-in viewer on either their own page or another's. It
	 * only sets visibility and clears fields; content comes from the render methods.
	 */
	private void initState() {
		if (mLoginEntity == null) {
			if (TextUtils.isEmpty(friendid)) {

				// Guest with no target: clear each value, show the login button and the logged-out
				// header, and keep the wallet, dynamic, daily, collection and family cells as
				// empty shells.
				userInfoHolder.topTitle.setAlpha(0);
				userInfoHolder.user_login.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_layout.setVisibility(View.GONE);
				userInfoHolder.rankingtype_layout.removeAllViews();
				Glide.with(getApplication()).load(R.drawable.unlogin_header_bg).into(userInfoHolder.headphoto_iv);
				userInfoHolder.playstate_tv.setVisibility(View.GONE);
			
				//特权信息
				userInfoHolder.privilege_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_level01_imageview.setImageBitmap(null);
				userInfoHolder.userinfo_level01_imageview.setBackground(null);
				
				userInfoHolder.usertalentlevel_imageview.setImageBitmap(null);
				userInfoHolder.userexperience_imageview.setImageBitmap(null);
				userInfoHolder.myinfo_shine_img.setImageBitmap(null);
				
				//我的钱包
				setDynamicInfo(true,"");
				userInfoHolder.userinfo_myxiubi_textview.setText("");
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				
				//主播榜单
				userInfoHolder.userinfo_myxiudou_textview.setText("");
				userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				userInfoHolder.fansdevote_layout.setVisibility(View.GONE);
				userInfoHolder.fansdevote_view.setVisibility(View.GONE);
				userInfoHolder.task_and_devote_layout.setVisibility(View.GONE);
				userInfoHolder.playrecord_tv.setText("");
				
				//三大珍藏
				//贵族
				userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
				userInfoHolder.medalcount_textview.setText("");
				//礼物
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
				userInfoHolder.giftcount_textview.setText("");
				//靓号
				userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				//座驾
				userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
				
				//签约家族
				userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
				userInfoHolder.myinfo_armygroup_layout.setVisibility(View.VISIBLE);
				userInfoHolder.armyname_tv.setText("");	
				userInfoHolder.ag_manager_rl.setVisibility(View.GONE);
				
				userInfoHolder.personal_power_rl.setVisibility(View.VISIBLE);
				userInfoHolder.power_value_tv.setText("");
				userInfoHolder.presidend_layout.setVisibility(View.GONE);
				
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				userInfoHolder.dynamic_layout.setVisibility(View.VISIBLE);
				userInfoHolder.daily_layout.setVisibility(View.VISIBLE);

			} else {
				// Guest viewing someone: show the profile body and hide the wallet, dynamic and
				// daily entries. initFriendInfoData later shows the dynamic entry again through
				// setDynamicInfo.
				userInfoHolder.user_login.setVisibility(View.GONE);
				userInfoHolder.leftBtn.setVisibility(View.VISIBLE);
				//特权信息
				userInfoHolder.userinfo_layout.setVisibility(View.VISIBLE);
				userInfoHolder.userinfo_address_textview.setVisibility(View.VISIBLE);
				
				//我的钱包
				userInfoHolder.mygoldcorn_layout.setVisibility(View.GONE);
				//主播榜单
				userInfoHolder.dynamic_layout.setVisibility(View.GONE);
				userInfoHolder.daily_layout.setVisibility(View.GONE);

			}
			// The member entrance is hidden for guests here; initFriendInfoData may show it again
			// from the friend's servermark.
			userInfoHolder.huiyuan_cell_lin.setVisibility(View.GONE);


		} else {
			userInfoHolder.userinfo_layout.setVisibility(View.VISIBLE);
			userInfoHolder.userinfo_address_textview.setVisibility(View.VISIBLE);
			userInfoHolder.user_login.setVisibility(View.GONE);
			// Own page hides the back button and shows the self-only entries. Someone else's page
			// shows the back button, the top-right menu and the message button, and hides the
			// self-only entries.
			if (isPersonalInfo) {
				userInfoHolder.leftBtn.setVisibility(View.GONE);
				userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
				userInfoHolder.dynamic_layout.setVisibility(View.VISIBLE);
				userInfoHolder.daily_layout.setVisibility(View.VISIBLE);
			} else {
				userInfoHolder.leftBtn.setVisibility(View.VISIBLE);
				userInfoHolder.rightBtn.setVisibility(View.VISIBLE);
				userInfoHolder.rightstatus_textview.setVisibility(View.VISIBLE);//私信按钮
				
				userInfoHolder.mygoldcorn_layout.setVisibility(View.GONE);
				userInfoHolder.dynamic_layout.setVisibility(View.GONE);
				userInfoHolder.daily_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With inittype true it draws from what is already on the device; with false it asks the
	 * server. Nothing happens when friendid is empty.
	 */
	private void initInfoData(boolean inittype) {
		if (!TextUtils.isEmpty(friendid)) {
			if (inittype) {
				if (isPersonalInfo) {
					// The own page is drawn from the login record alone. The null second argument
					// hides the task red dot and blanks the live-record text until the network
					// reply arrives.
					if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						initLoginEntityData(mLoginEntity,null);
					}
				} else {
					if (!KOStringUtil.getInstance().isNull(friendid)) {
						//从数据库获取数据
						friendInfoEntity = friendInfoService.getFriendInfo(friendid);
						if(friendInfoEntity!=null){
							// The cached friend's medal count, car image and pretty number are
							// blanked before drawing, so those cells stay empty until the network
							// reply replaces friendInfoEntity.
							friendInfoEntity.medalcount = "0";
							friendInfoEntity.carimage = null;
							friendInfoEntity.prettycode = null;
							initFriendInfoData(friendInfoEntity);
						}
					}
				}
			} else {
				//网络请求接口
				getUserinfo();
			}
		}
	}
	
	/**
	 * 读取登录信息和friendid，判断是否查看的是本人
	 */
	private boolean isPersonalInfoMethod() {
		// This call changes state as well as returning a result: it reloads mLoginEntity from the
		// database and sets friendid. An extra equal to the login id gives true. Any other
		// non-empty extra gives false. An empty extra with a login sets friendid to the login id
		// and gives true. No extras and no login sets friendid to "" and gives false.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		Bundle infobundle = getIntent().getExtras();
		if (null != infobundle) {

			friendid = infobundle.getString("friendid");
			if (!KOStringUtil.getInstance().isNull(friendid)) {
				if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) 
						&& friendid.equals(mLoginEntity.userid)) {
					return true;
				}else{
					return false;
				}
			} else {
				if (mLoginEntity != null) {
					friendid = mLoginEntity.userid;
					return true;
				}
				// Extras present but with no friendid and no login: friendid keeps the empty value
				// read from the bundle, so initInfoData loads nothing.
				return false;
			}

		} else {
			if (mLoginEntity != null) {
				friendid = mLoginEntity.userid;
				return true;
			}else{
				friendid = "";
				return false;
			}

		}
	}

	/**
	 * 设置本人的信息
	 * 
	 * @param loginEntity
	 */
	private void initLoginEntityData(final LoginEntity loginEntity,UserInfoRsEntity userInfoRsEntity) {
		// Draws the signed-in user's page, starting with the rank marks at 20dp. Several reads go
		// through mLoginEntity rather than the loginEntity argument, so callers must set
		// mLoginEntity first, as the 10097 handler does. userInfoRsEntity is non-null only on the
		// network path and supplies the live-record text and task state.
		RankingTypeLogic.getInstance(MyApplicationProxy.getInstance().getApplication()).getRankingMark(
				userInfoHolder.rankingtype_layout, loginEntity.allmedalmark,DipUtils.dip2px(this, 20));
		
		// An anchor role shows the play-state label and the live-record entry. The label reads as
		// the anchor identity until the authentication state is "2"; after that it switches to the
		// start-push text only when servermark flag 4 is set, and otherwise keeps its previous
		// text.
		if(ChatroomUtil.isAnchor(mLoginEntity.role,ChatroomUtil.ANCHOR_MARK)){
			userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
			userInfoHolder.task_and_devote_layout.setVisibility(View.VISIBLE);
			
			if(!"2".equals(CommonData.getAnchorAuthenState(mLoginEntity.servermark))){
				userInfoHolder.playstate_tv.setText(getString(R.string.anchor_identity));
			}else{
				if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 4)){
					userInfoHolder.playstate_tv.setText(getString(R.string.startpush));
				}
			}
			
			if(userInfoRsEntity!=null && !TextUtils.isEmpty(userInfoRsEntity.precorddes)){
				userInfoHolder.playrecord_tv.setText(userInfoRsEntity.precorddes);
			}else{
				userInfoHolder.playrecord_tv.setText("");
			}
			
			// Status 2 lets the play-state click open authentication or live push; status 1 makes
			// it do nothing.
			mPersonalStatus = "2";
		}else{
			userInfoHolder.task_and_devote_layout.setVisibility(View.GONE);
			userInfoHolder.playstate_tv.setVisibility(View.GONE);
			mPersonalStatus = "1";
		}
		
		userInfoHolder.topTitle.setText(loginEntity.username);
		userInfoHolder.userid_tv.setText(getString(R.string.userinfo_userid) + loginEntity.userid);// 用户id
		userInfoHolder.userinfo_name_textview.setText(loginEntity.username);// 用户昵称
		userInfoHolder.editinfo_iv.setVisibility(View.VISIBLE);

		setHeaderImageView(loginEntity.bhiconurl, loginEntity.sex);
		setHeadImgListener(mLoginEntity.bhiconurl);
		setAgeBg(loginEntity.sex);// 性别
		setUserAddress(loginEntity.address);// 用户地址
		
		addAttentionHandler();//关注状态
		
		if (!TextUtils.isEmpty(loginEntity.attentioncount)) {
			userInfoHolder.attentioncount_textview.setText(loginEntity.attentioncount);// 关注数
		}
		if (!TextUtils.isEmpty(loginEntity.fanscount)) {
			userInfoHolder.fanscount_textview.setText(loginEntity.fanscount);// 粉丝数
		}

		setLevelInfoData(loginEntity.role,loginEntity.shinelevel, loginEntity.richeslevel, loginEntity.talentlevel, loginEntity.experiencelevel);
		
		
		//我的钱包
		if (!KOStringUtil.getInstance().isNull(loginEntity.myGold) && !KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			userInfoHolder.userinfo_myxiubi_textview.setText(CommonData.getformatMoney(loginEntity.myGold) + getString(R.string.userinfo_res_treasure) + " / " 
					+ CommonData.getformatfltMoney(mLoginEntity.myIntegralDou) + getString(R.string.userinfo_res_mygain));
		} else if (KOStringUtil.getInstance().isNull(loginEntity.myGold) && !KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			 userInfoHolder.userinfo_myxiubi_textview.setText("0"+ getString(R.string.userinfo_res_treasure) + " / " + 
			CommonData.getformatfltMoney(loginEntity.myIntegralDou) + getString(R.string.userinfo_res_mygain));
		} else if (!KOStringUtil.getInstance().isNull(loginEntity.myGold) && KOStringUtil.getInstance().isNull(loginEntity.myIntegral)) {
			 userInfoHolder.userinfo_myxiubi_textview.setText(CommonData.getformatMoney(loginEntity.myGold)+ getString(R.string.userinfo_res_treasure) + " / 0" 
				+ getString(R.string.userinfo_res_mygain));
		} else {
			 userInfoHolder.userinfo_myxiubi_textview.setText("0"+ getString(R.string.userinfo_res_treasure) + " / 0"
				+ getString(R.string.userinfo_res_mygain));

		}
		
		// Saves servermark flags 11 to 15 to shared preferences as strings. The membership key
		// stores "2" when its flag is set and "1" otherwise; the other four store "1" when set and
		// "2" otherwise.
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 11)){
			SharePreferenceSave.getInstance(this).saveOnlyParameters("hasopenhuiyuan", "2");//已经开会员
		}else{
			SharePreferenceSave.getInstance(this).saveOnlyParameters("hasopenhuiyuan", "1");//没有开会员
		}
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 12)){
			SharePreferenceSave.getInstance(this).saveOnlyParameters("signin", "1");//是否显示签到救助
		}else{
			SharePreferenceSave.getInstance(this).saveOnlyParameters("signin", "2");//不显示签到救助
		}
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 13)){
			SharePreferenceSave.getInstance(this).saveOnlyParameters("balloon", "1");//开启气球
		}else{
			SharePreferenceSave.getInstance(this).saveOnlyParameters("balloon", "2");//关闭气球
		}
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 14)){
			SharePreferenceSave.getInstance(this).saveOnlyParameters("parking", "1");//开启停车场状态
		}else{
			SharePreferenceSave.getInstance(this).saveOnlyParameters("parking", "2");//关闭停车场状态
		}
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 15)){
			SharePreferenceSave.getInstance(this).saveOnlyParameters("collect", "1");//开启集合令
		}else{
			SharePreferenceSave.getInstance(this).saveOnlyParameters("collect", "2");//关闭集合令
		}
		
		if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 10)){//会员入口是否显示
			userInfoHolder.huiyuan_cell_lin.setVisibility(View.VISIBLE);
			userInfoHolder.huiyuan_to_open_tv.setVisibility(View.VISIBLE);
			// scontent is split on "-" with limit -1, so empty fields are kept. Its first field is
			// shown as HTML in the open-member label, and a blank first field leaves the old
			// label.
			if(!TextUtils.isEmpty(mLoginEntity.scontent)){
				String[] sscontent = mLoginEntity.scontent.split("-", -1);
				if(sscontent!=null && sscontent.length>0 && !TextUtils.isEmpty(sscontent[0])){
					userInfoHolder.huiyuan_to_open_tv.setText(Html.fromHtml(sscontent[0]));
				}
			}
		}else{
			userInfoHolder.huiyuan_cell_lin.setVisibility(View.GONE);
		}
		//主播榜单
		if(userInfoRsEntity!=null){
			// Task text and the red dot come only from the network reply. Without a task key the
			// dot is hidden and the task text keeps what it had.
			if(userInfoRsEntity.taskkey!=null){
				//显示任务
				if (!KOStringUtil.getInstance().isNull(userInfoRsEntity.taskkey.tdes)) {
					userInfoHolder.userinfo_myxiudou_textview.setText(userInfoRsEntity.taskkey.tdes);
				}else{
					userInfoHolder.userinfo_myxiudou_textview.setText("");
				}
				if("1".equals(userInfoRsEntity.taskkey.iscomplete)){//1已完成(有红点提示)
					userInfoHolder.task_red_dit_tv.setVisibility(View.VISIBLE);
				}else{
					userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
				}
			}else{
				userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
			}
		}else{
			userInfoHolder.task_red_dit_tv.setVisibility(View.GONE);
		}
		
		// 三大珍藏
		setMedalAndGiftCount(loginEntity.medalcount,loginEntity.giftcount);
		setLoginEntityPrivilege(loginEntity.carimage,loginEntity.prettycode);
		
		// leveltype "2" selects the president section and any other value the signed-family
		// section. Both helpers first hide both containers, then show the one that applies.
		if("2".equals(loginEntity.leveltype)){
			handlerPresidentInfo(loginEntity.servermark,loginEntity.role,loginEntity.sociatyid,loginEntity.sociatyname, loginEntity.sociatyvaluelevel,
					loginEntity.unpscheck,loginEntity.agshortname,loginEntity.agname,loginEntity.agvaluelevel);//签约家族
		}else{
			handlerArmyGrounpInfo(loginEntity.servermark,loginEntity.role,loginEntity.groupid, loginEntity.agshortname,loginEntity.agname,loginEntity.aglevel,loginEntity.agvaluelevel,
					loginEntity.unpscheck);//签约家族
		}
		
		// Runs after the medal, gift, pretty-number and car cells are set, because it reads their
		// visibility.
		showPrivilegeView();

		//粉丝贡献
		serFansDevoteUser(mLoginEntity.role,mLoginEntity.dlist);
		// The own page does not show the follow and message row.
		userInfoHolder.atten_chat_layout.setVisibility(View.GONE);
		
		setDynamicInfo(true,mLoginEntity.dyncount);
		
	}

	/**
	 * 设置朋友的信息
	 */
	private void initFriendInfoData(final FriendInfoEntity friendInfoEntity) {
		// Draws another user's page from a FriendInfoEntity, from cache or network. servermark and
		// the unverified count go to the section helpers as null, so the management rows stay
		// hidden. It ends by setting mPersonalStatus to 4 for an anchor and 3 otherwise.
		RankingTypeLogic.getInstance(this).getRankingMark(
				userInfoHolder.rankingtype_layout, friendInfoEntity.allmedalmark,DipUtils.dip2px(this, 20));
		
		// 是否在线
		isOnline(friendInfoEntity.roomisonline);

		userInfoHolder.topTitle.setText(friendInfoEntity.username);
		userInfoHolder.editinfo_iv.setVisibility(View.GONE);
		userInfoHolder.userid_tv.setText(getString(R.string.userinfo_userid)
				+ friendInfoEntity.userid);// 用户id
		userInfoHolder.userinfo_name_textview.setText(friendInfoEntity.username);// 用户昵称
		userInfoHolder.rightstatus_textview.setVisibility(View.GONE);

		setHeaderImageView(friendInfoEntity.bhiconurl,friendInfoEntity.sex);
		setHeadImgListener(friendInfoEntity.bhiconurl);
		setAgeBg(friendInfoEntity.sex);// 性别
		setUserAddress(friendInfoEntity.address);// 用户地址
		
		if (!TextUtils.isEmpty(friendInfoEntity.attentioncount)) {
			userInfoHolder.attentioncount_textview
					.setText(friendInfoEntity.attentioncount);// 关注数
		}
		if (!TextUtils.isEmpty(friendInfoEntity.fanscount)) {
			userInfoHolder.fanscount_textview
					.setText(friendInfoEntity.fanscount);// 粉丝数
		}
		if(CommonData.getServerMarkStatus(friendInfoEntity.servermark, 10)){//会员入口是否显示
			userInfoHolder.huiyuan_cell_lin.setVisibility(View.VISIBLE);
		}else{
			userInfoHolder.huiyuan_cell_lin.setVisibility(View.GONE);
		}
		// 三大珍藏
		setMedalAndGiftCount(friendInfoEntity.medalcount,friendInfoEntity.giftcount);
		setLoginEntityPrivilege(friendInfoEntity.carimage,friendInfoEntity.prettycode);
		
		if("2".equals(friendInfoEntity.leveltype)){
			handlerPresidentInfo(null,friendInfoEntity.role, friendInfoEntity.sociatyid,friendInfoEntity.sociatyname, friendInfoEntity.sociatyvaluelevel,
					null,friendInfoEntity.agshortname,friendInfoEntity.agname, friendInfoEntity.agvaluelevel);
		}else{
			handlerArmyGrounpInfo(null,friendInfoEntity.role, friendInfoEntity.groupid, friendInfoEntity.agshortname,friendInfoEntity.agname,
					friendInfoEntity.aglevel, friendInfoEntity.agvaluelevel,null);
		}
		setLevelInfoData(friendInfoEntity.role,friendInfoEntity.shinelevel, friendInfoEntity.richeslevel, friendInfoEntity.talentlevel, friendInfoEntity.experiencelevel);

		// isInBlack "3" hides the row. Relation "1" or "2" picks the followed or follow label and
		// colour, and shows the row. Any other relation leaves the row's visibility as it was.
		if("3".equals(friendInfoEntity.isInBlack)){//黑名单：关注和聊天隐藏
			userInfoHolder.atten_chat_layout.setVisibility(View.GONE);
		}else{//显示聊天处理
			if ("1".equals(friendInfoEntity.relation)) {//已关注
				userInfoHolder.atten_chat_layout.setVisibility(View.VISIBLE);
				userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_areadyattention));
				userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			} else if ("2".equals(friendInfoEntity.relation)) {//未关注
				userInfoHolder.atten_chat_layout.setVisibility(View.VISIBLE);
				userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_addattention));
				userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
			}
		}
		// The message button is shown again here after being hidden above; the blacklist case
		// hides its whole parent row anyway.
		userInfoHolder.rightstatus_textview.setVisibility(View.VISIBLE);
		userInfoHolder.rightstatus_textview.setText(getString(R.string.userinfo_res_sendmessage));
		
		showPrivilegeView();
		//粉丝贡献
		serFansDevoteUser(friendInfoEntity.role,friendInfoEntity.dlist);
		if(ChatroomUtil.isAnchor(friendInfoEntity.role,ChatroomUtil.ANCHOR_MARK)){//朋友身份
			mPersonalStatus = "4";//4-对方是主播
		}else{
			mPersonalStatus = "3";//3-对方是用户
		}
		
		setDynamicInfo(false,friendInfoEntity.dyncount);
	}

	/**
	 * 获取个人信息
	 */
	public void getUserinfo() {
		// Builds the profile request: type "2" for someone else, "1" for self, with missing ids
		// sent as "-1". A guest may fetch someone else's profile, but the own-profile request is
		// sent only when a login user id exists. The reply returns to the handler as what 10097.
		GetUserInfoRq getUserInfoRq = new GetUserInfoRq();
		if (!isPersonalInfo) {
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.userid)) {
				getUserInfoRq.userid = mLoginEntity.userid;
			} else {
				getUserInfoRq.userid = "-1";
			}
			if (!TextUtils.isEmpty(friendid)) {
				getUserInfoRq.friendid = friendid;
			} else {
				getUserInfoRq.friendid = "-1";
			}
			getUserInfoRq.type = "2";
			getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			getUserInfoRq.channelID = LocalInformation.getChannelId(MainMyInfoActivity.this);
			getUserInfoRq.deviceid = LocalInformation.getUdid(MainMyInfoActivity.this);
			new HttpMessage(handler, 10097, getUserInfoRq);
		} else {
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.userid)) {
				getUserInfoRq.userid = mLoginEntity.userid;
			} else {
				getUserInfoRq.userid = "-1";
			}
			if (!TextUtils.isEmpty(friendid)) {
				getUserInfoRq.friendid = friendid;
			} else {
				getUserInfoRq.friendid = "-1";
			}
			getUserInfoRq.type = "1";
			getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			getUserInfoRq.channelID = LocalInformation.getChannelId(MainMyInfoActivity.this);
			getUserInfoRq.deviceid = LocalInformation.getUdid(MainMyInfoActivity.this);
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.userid)) {
				new HttpMessage(handler, 10097, getUserInfoRq);
			}
		}
	}
	
	
	
	/**
	 * 切换关注状态：1010 添加关注，1011 取消关注
	 */
	private void httpRequest(int type) {
		// Both cases flip the label first and then call the attention logic with my_id, friend_id
		// and "-1". On failure the label is flipped back and a toast shown; on success the new
		// relation is stored, using saveSingleFriendInfo for a follow and update for an unfollow.
		switch (type) {
		case 1010:// 未关注->已关注
			setCancelAttentionStatus();
			UyiAttentionManageLogic.getIntance(MainMyInfoActivity.this)
					.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean success,FriendAttendEntity friendAttendEntity) {
							if (success) {// 添加关注成功
								// Relation "1" means followed, the value addAttentionHandler,
								// initFriendInfoData and the follow click test for.
								friendInfoEntity.relation = "1";
								friendInfoService.saveSingleFriendInfo(friendInfoEntity);
							} else {
								setAddAttentionStatus();
								myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_attention_fail));
							}
						}
					}, 1010,
							friendInfoEntity.my_id, friendInfoEntity.friend_id,
							"-1");
			break;
		case 1011:// 已关注->未关注
			setAddAttentionStatus();
			UyiAttentionManageLogic.getIntance(MainMyInfoActivity.this)
					.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean success,FriendAttendEntity friendAttendEntity) {
							if (success) {// 取消关注成功
								friendInfoEntity.relation = "2";
								friendInfoService.update(friendInfoEntity);
							} else {
								setCancelAttentionStatus();
								myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_cancelattention_fail));
							}
						}
					}, 1011,
							friendInfoEntity.my_id, friendInfoEntity.friend_id,
							"-1");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Does nothing when friendInfoEntity is null, as on the own page, or when the relation is
	 * neither "1" nor "2".
	 */
	private void addAttentionHandler() {// 设置关注状态：1关注，2未关注
		if (friendInfoEntity != null) {
			if ("1".equals(friendInfoEntity.relation)) {
				setCancelAttentionStatus();
			} else if ("2".equals(friendInfoEntity.relation)) {
				setAddAttentionStatus();
			}
		}
	}

	private void setAddAttentionStatus() {// 关注
		userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_addattention));
		userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
	}

	private void setCancelAttentionStatus() {// 已关注
		userInfoHolder.leftstatus_textview.setText(getString(R.string.userinfo_res_areadyattention));
		userInfoHolder.leftstatus_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
	}
	
	/**
	 * The fan-contribution row is shown only for anchors. A null or empty list leaves whatever
	 * heads were drawn before.
	 */
	private void serFansDevoteUser(String role,ArrayList<FansDevoteEntity> dlist){
		if (ChatroomUtil.isAnchor(role, ChatroomUtil.ANCHOR_MARK)) {
			userInfoHolder.fansdevote_layout.setVisibility(View.VISIBLE);
			userInfoHolder.fansdevote_view.setVisibility(View.VISIBLE);
			fansContributeInfo(dlist);
		} else {
			userInfoHolder.fansdevote_layout.setVisibility(View.GONE);
			userInfoHolder.fansdevote_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The own page shows wallet, dynamic and daily entries with the my-dynamic title. Someone
	 * else's page keeps only the dynamic entry, without its divider, under the ta title. The count
	 * text is cleared when dyncount is empty.
	 */
	private void setDynamicInfo(boolean ismyself,String dyncount){
		if(ismyself){//我的
			userInfoHolder.mygoldcorn_layout.setVisibility(View.VISIBLE);
			userInfoHolder.mygoldcorn_view.setVisibility(View.VISIBLE);
			userInfoHolder.dynamic_layout.setVisibility(View.VISIBLE);
			userInfoHolder.dynamic_view.setVisibility(View.VISIBLE);
			userInfoHolder.dynamic_title_tv.setText(getString(R.string.dynamic_my));
			userInfoHolder.daily_layout.setVisibility(View.VISIBLE);
		}else{//ta的
			userInfoHolder.mygoldcorn_layout.setVisibility(View.GONE);
			userInfoHolder.mygoldcorn_view.setVisibility(View.GONE);
			userInfoHolder.dynamic_layout.setVisibility(View.VISIBLE);
			userInfoHolder.dynamic_view.setVisibility(View.GONE);
			userInfoHolder.dynamic_title_tv.setText(getString(R.string.dynamic_ta));
			userInfoHolder.daily_layout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(dyncount)){
			userInfoHolder.dynamic_textview.setText(dyncount);//动态数
		}else{
			userInfoHolder.dynamic_textview.setText("");
		}
		
	}
	
	/**
	 * roomisonline "1" and "2" each show the play-state label with its own text. These are the
	 * values the play-state click checks, for anchors and for users respectively.
	 */
	private void isOnline(String roomisonline) {
		if (!TextUtils.isEmpty(roomisonline)) {
			if (roomisonline.equals("1")) {
				userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
				userInfoHolder.playstate_tv.setText(getString(R.string.userinfo_res_onlineing));
			} else if ("2".equals(roomisonline)) {
				userInfoHolder.playstate_tv.setVisibility(View.VISIBLE);
				userInfoHolder.playstate_tv.setText(getString(R.string.userinfo_res_tailafter));
			} else {
				userInfoHolder.playstate_tv.setVisibility(View.GONE);
				userInfoHolder.playstate_tv.setText("");
			}
		} else {
			userInfoHolder.playstate_tv.setVisibility(View.GONE);
			userInfoHolder.playstate_tv.setText("");
		}
	}
	
	
	// 贵族数量-礼物数量
	private void setMedalAndGiftCount(String medalcount,String giftcount){
		// Empty, "0" and "0个" all count as no medals. Each branch keeps the medal cell and
		// gift_view visible and only changes the text.
		if (TextUtils.isEmpty(medalcount) || medalcount.equals("0") || "0个".equals(medalcount)) {
			if(isPersonalInfo){//贵族
				userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
				userInfoHolder.medalcount_textview.setText("");
				findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
			}else{
				userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);//ta的贵族图标可显示，文本不显示
				userInfoHolder.medalcount_textview.setText("");
				findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
			}
		} else {
			userInfoHolder.medalcount_textview.setText(medalcount);
			userInfoHolder.teasure_rank_layout.setVisibility(View.VISIBLE);
			findViewById(R.id.gift_view).setVisibility(View.VISIBLE);
		}
		// The gift cell is shown only on the own page; on someone else's page it is hidden and its
		// text cleared.
		if(isPersonalInfo){//礼物
			if (TextUtils.isEmpty(giftcount) || giftcount.equals("0") || "0个".equals(giftcount)) {
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
				userInfoHolder.giftcount_textview.setText("");
			}else{
				userInfoHolder.giftcount_textview.setText(giftcount);
				userInfoHolder.gift_layout.setVisibility(View.VISIBLE);
			}
		}else{
			userInfoHolder.gift_layout.setVisibility(View.GONE);//他的礼物隐藏
			userInfoHolder.giftcount_textview.setText("");
		}
	}
	
	//座驾 靓号
	private void setLoginEntityPrivilege(String carurl,String prettycode){
		//座驾
		if (!TextUtils.isEmpty(carurl)) {
			// The car cell stays visible in both branches; with no url the image is cleared on own
			// and other pages alike.
			Glide.with(MyApplicationProxy.getInstance().getApplication()).load(carurl).into(userInfoHolder.userinfo_buycar_imageview);
			userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
		} else {
			if(isPersonalInfo){
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
			}else{
				userInfoHolder.userinfo_buycar_imageview.setImageBitmap(null);
			}
			userInfoHolder.cars_layout.setVisibility(View.VISIBLE);
		}

		// 靓号
		if (!TextUtils.isEmpty(prettycode)) {
			// Split on "-" keeping empty fields, and at least three fields are needed: field 1 is
			// the shown number and field 2 the style type. Example: "a-8888-2" shows 8888 with the
			// background and colour for type "2". With fewer fields nothing is restyled, but the
			// cell still shows.
			String[] str = prettycode.split("-", -1);
			if(str.length>2){
				userInfoHolder.prettyid_textview.setText(str[1]); // ID
				userInfoHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(str[2]));
				userInfoHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(str[2]));
				
				new TLiveLocalResourceUtil(this).setPrettyCodeTextViewStyles(userInfoHolder.prettyid_textview,true);
			}
			userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
		} else {
			
			if(this.isPersonalInfo){
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				userInfoHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(""));
				userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
			}else{
				userInfoHolder.pretty_layout.setBackground(null);
				userInfoHolder.prettyid_textview.setText("");
				userInfoHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(""));
				userInfoHolder.goodsnum_layout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showPrivilegeView(){
		// The container is hidden only when all four cells are gone. The medal and privilege
		// helpers leave the medal, pretty-number and car cells visible in every branch, so after
		// them the container ends visible.
		if(userInfoHolder.teasure_rank_layout.getVisibility()==View.GONE && userInfoHolder.gift_layout.getVisibility()==View.GONE
				&& userInfoHolder.goodsnum_layout.getVisibility()==View.GONE && userInfoHolder.cars_layout.getVisibility()==View.GONE){
			userInfoHolder.privilege_layout.setVisibility(View.GONE);
		}else{
			userInfoHolder.privilege_layout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置用户等级信息
	 * 
	 * @param role
	 *            角色
	 * @param shinelevel
	 *            闪耀等级
	 * @param richeslevel
	 *            贵族等级
	 * @param talentlevel
	 *            才艺等级
	 * @param experiencelevel
	 *            经验等级
	 */
	private void setLevelInfoData(String role,String shinelevel, String richeslevel,
			String talentlevel, String experiencelevel) {

		//贵族等级
		if(!TextUtils.isEmpty(role)){
			// A non-empty role is mapped to a level entity, with "1000" passed along, for the
			// rich-level background; without a role the helper gets null and only the level
			// string.
			RichKeyEntity richKeyEntity = LevelManageLogic.getUserLevelEntity(role,"1000");
			mLevelManageLogic.setRichLevelBgResource(findViewById(R.id.richlevel_relative), richKeyEntity, richeslevel, "40", "16", null);
		}else{
			mLevelManageLogic.setRichLevelBgResource(findViewById(R.id.richlevel_relative), null, richeslevel, "40", "16", null);
		}
		
		

		// 达人等级
		userInfoHolder.usertalentlevel_imageview.setImageResource(ChatroomUtil.getTalentLevelDrawableID(talentlevel));
		// 经验等级
		userInfoHolder.userexperience_imageview.setImageResource(ChatroomUtil.getExperienceLevelDrawableID(experiencelevel));

		// 闪耀等级
		if (!TextUtils.isEmpty(shinelevel)) {
			ShowGifUtil.getInstance(this).showShineLevel(shinelevel, userInfoHolder.myinfo_shine_img);
		}
	}
	
	/**
	 * Hides both society containers, then shows the president block when sociatyid is set. The
	 * manager row needs the own page and a servermark whose ninth "-" field is "1". An anchor with
	 * no sociatyid then gets the anchor family view through setAnchorAg.
	 */
	private void handlerPresidentInfo(String servermark,String role,String sociatyid,String sociatyshortname,
			String sociatyvaluelevel,String unpscheck,String agshortname,String agname,String agvaluelevel){
		userInfoHolder.presidend_layout.setVisibility(View.GONE);	
		userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(sociatyid)){
			userInfoHolder.presidend_layout.setVisibility(View.VISIBLE);
			userInfoHolder.presidend_name_tv.setText(sociatyshortname);
			agLevel(userInfoHolder.presidend_contribut_level_tv, sociatyvaluelevel);
			if(isPersonalInfo){
				userInfoHolder.presidend_titlt_tv.setText(getString(R.string.president_my));//我的会长
				//是否显示家族管理 servermark 第九位为1时开启
				boolean ismanager = false;
				if(!TextUtils.isEmpty(servermark)){
					// Example: "0-0-0-0-0-0-0-0-1" splits into nine fields with ss[8] equal to
					// "1", so the manager row shows; a string with fewer than nine fields keeps it
					// hidden.
					String[] ss = servermark.split("-", -1);
					if(ss!=null && ss.length>=9 && "1".equals(ss[8])){
						ismanager = true;
					}
				}
				if(ismanager){
					userInfoHolder.presidend_manager_rl.setVisibility(View.VISIBLE);//家族管理
					if(!TextUtils.isEmpty(unpscheck) ){
						// The unverified-count badge shows only for numeric counts above 0. Counts
						// from 1 to 99 show the number, and above 99 the num_ninety_nine_more
						// string. Both size branches set the same 5dp side padding.
						if(CommonData.isNumeric(unpscheck)){
							int intpersion = Integer.valueOf(unpscheck);
							if(intpersion>0){
								userInfoHolder.presidend_uncheck_persion_tv.setVisibility(View.VISIBLE);//家族未审核人数
								
								if(intpersion>=10){//设置padding
									userInfoHolder.presidend_uncheck_persion_tv.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
									if(intpersion>99){
										userInfoHolder.presidend_uncheck_persion_tv.setText(getString(R.string.num_ninety_nine_more));
									}else{
										userInfoHolder.presidend_uncheck_persion_tv.setText(unpscheck);
									}
								}else{
									userInfoHolder.presidend_uncheck_persion_tv.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
									userInfoHolder.presidend_uncheck_persion_tv.setText(unpscheck);
								}
							}else{
								userInfoHolder.presidend_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
							}
						}else{
							userInfoHolder.presidend_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
						}
					}else{
						userInfoHolder.presidend_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
					}
				}else{
					userInfoHolder.presidend_manager_rl.setVisibility(View.GONE);//家族管理
				}
			}else{
				userInfoHolder.presidend_titlt_tv.setText(getString(R.string.president_others));//他的会长
				userInfoHolder.presidend_manager_rl.setVisibility(View.GONE);//家族管理
			}
		}else{
			userInfoHolder.presidend_layout.setVisibility(View.GONE);	
		}
		
		//主播显示签约家族
		if(!TextUtils.isEmpty(role) && ChatroomUtil.isAnchor(role, ChatroomUtil.ANCHOR_MARK)){
			if(TextUtils.isEmpty(sociatyid)){ //有会长时不显示主播签约家族
				setAnchorAg(agname,agshortname,agvaluelevel);
			}
		}
		
	}
	
	/**
	 * Signed-family section for any level type other than "2". It shows when agid is set, with the
	 * manager row only on the own page when servermark flag 8 holds; the badge rules match
	 * handlerPresidentInfo. For anchors setAnchorAg runs last and overrides the label, power row
	 * and manager row.
	 */
	private void handlerArmyGrounpInfo(String servermark,String role,String agid,String agshortname,
				String agname,String aglevel,String agvaluelevel,String unpscheck){
		userInfoHolder.presidend_layout.setVisibility(View.GONE);
		userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(agid)){
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
			userInfoHolder.personal_power_rl.setVisibility(View.VISIBLE);
			if(isPersonalInfo){
				userInfoHolder.armygroup_agtextview.setText(getString(R.string.armygroup_res_myarmygroup));
				if(CommonData.getServerMarkStatus(servermark, 8)){
					userInfoHolder.ag_manager_rl.setVisibility(View.VISIBLE);//签约家族管理
					if(!TextUtils.isEmpty(unpscheck) ){
						if(CommonData.isNumeric(unpscheck)){
							int intpersion = Integer.valueOf(unpscheck);
							if(intpersion>0){
								userInfoHolder.ag_uncheck_persion_tv.setVisibility(View.VISIBLE);//家族未审核人数
								
								if(intpersion>=10){//设置padding
									userInfoHolder.ag_uncheck_persion_tv.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
									if(intpersion>99){
										userInfoHolder.ag_uncheck_persion_tv.setText(getString(R.string.num_ninety_nine_more));
									}else{
										userInfoHolder.ag_uncheck_persion_tv.setText(unpscheck);
									}
								}else{
									userInfoHolder.ag_uncheck_persion_tv.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
									userInfoHolder.ag_uncheck_persion_tv.setText(unpscheck);
								}
							}else{
								userInfoHolder.ag_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
							}
						}else{
							userInfoHolder.ag_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
						}
					}else{
						userInfoHolder.ag_uncheck_persion_tv.setVisibility(View.GONE);//家族未审核人数
					}
					
				}else{
					userInfoHolder.ag_manager_rl.setVisibility(View.GONE);//签约家族管理
				}
			}else{
				userInfoHolder.armygroup_agtextview.setText(getString(R.string.armygroup_res_himarmygroup)); //他的签约家族
				userInfoHolder.ag_manager_rl.setVisibility(View.GONE);//签约家族管理
			}
			handlerAgInfo(agshortname, aglevel,agname,agvaluelevel);//战力
		}else{
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
		}
		
		
		//主播显示签约家族
		if(!TextUtils.isEmpty(role) && ChatroomUtil.isAnchor(role, ChatroomUtil.ANCHOR_MARK)){
			setAnchorAg(agname,agshortname,agvaluelevel);
		}
		
	}
	
	private void handlerFriendInfoAGInfo(final FriendInfoEntity friendInfoEntity){
		
		if(!TextUtils.isEmpty(friendInfoEntity.role)){
			if(ChatroomUtil.isAnchor(friendInfoEntity.role,ChatroomUtil.ANCHOR_MARK)){
				setAnchorAg(friendInfoEntity.agname,friendInfoEntity.agshortname,friendInfoEntity.agvaluelevel);//签约家族
			}else{//用户
				if(!TextUtils.isEmpty(friendInfoEntity.groupid)){
					userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
					userInfoHolder.armygroup_agtextview.setText(getString(R.string.armygroup_res_himarmygroup));// 他的签约家族
					
					handlerAgInfo(friendInfoEntity.agshortname, friendInfoEntity.aglevel,friendInfoEntity.agname,friendInfoEntity.agvaluelevel);
				}else{
					userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * The family name is replaced only when agname is non-empty, so an empty name keeps the
	 * previous text. The star rating is redrawn on each call.
	 */
	private void handlerAgInfo(String agshortname,String aglevel,String agname,String agvaluelevel){
		// 签约家族名称
		if(!TextUtils.isEmpty(agname)){
			userInfoHolder.armyname_tv.setTextColor(getResources().getColor(R.color.ue_color_999999));
			userInfoHolder.armyname_tv.setText(agname);
		}
		
		agLevel(userInfoHolder.power_value_tv, agvaluelevel);
	}
	
	
	// 设置主播签约家族
	private void setAnchorAg(String fullname,String AG_ShortName,String agvaluelevel) {
		// The test is on the short name but the full name is what shows. With no short name the
		// whole section is hidden, though the not-occupied text and colour are still written into
		// it.
		userInfoHolder.myinfo_ag_all_layout.setVisibility(View.VISIBLE);
		userInfoHolder.personal_power_rl.setVisibility(View.GONE);//个人战力
		userInfoHolder.ag_manager_rl.setVisibility(View.GONE);//签约家族管理
		userInfoHolder.armygroup_agtextview.setText(getResources().getString(R.string.armygroup_res_occupy_armygroup));//占用签约家族
		if (!TextUtils.isEmpty(AG_ShortName)) {
			userInfoHolder.armyname_tv.setTextColor(getResources().getColor(R.color.ue_color_999999));
			userInfoHolder.armyname_tv.setText(fullname);
		} else {
			userInfoHolder.myinfo_ag_all_layout.setVisibility(View.GONE);
			userInfoHolder.armyname_tv.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			userInfoHolder.armyname_tv.setText(getResources().getString(R.string.armygroup_res_unoccag));
		}
	}

	/**
	 * 设置用户头像
	 * 
	 * @param headiconurl
	 */
	private void setHeaderImageView(String headiconurl,final String sex) {
		// Loads through the application context; the default background shows while loading and
		// when loading fails.
		Glide.with(getApplication())
				.load(headiconurl)
				.placeholder(R.drawable.liveroom_default_bg)
				.error(R.drawable.liveroom_default_bg).into(
						userInfoHolder.headphoto_iv);
	}

	// 按等级显示星级
	private void agLevel(TextView textview,String agvaluelevel){
		// Each level adds half a star: even n shows n/2 full stars, and odd n shows (n-1)/2 full
		// stars plus one outline star. Example: 7 gives three full and one outline. Values outside
		// 1 to 10, including text that fails to parse and so stays 0, show one outline star, the
		// same as level 1.
		textview.setTextColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.uyi_agvalue_bg));
		textview.setTextSize(14.0f);
		int level = 0;
		try{
			level = Integer.parseInt(agvaluelevel);
		}catch(Exception e){
			
		}
		switch (level) {
		case 1:
			textview.setText("☆");
			break;
		case 2:
			textview.setText("★");
			break;
		case 3:
			textview.setText("★☆");
			break;
		case 4:
			textview.setText("★★");
			break;
		case 5:
			textview.setText("★★☆");
			break;
		case 6:
			textview.setText("★★★");
			break;
		case 7:
			textview.setText("★★★☆");
			break;
		case 8:
			textview.setText("★★★★");
			break;
		case 9:
			textview.setText("★★★★☆");
			break;
		case 10:
			textview.setText("★★★★★");
			break;

		default:
			textview.setText("☆");
			break;
		}
	}
	// 设置用户的性别图标
	private void setAgeBg(String sex) {
		// sex "1" and "0" pick the two icons; any other or empty value leaves the previous icon.
		if (!TextUtils.isEmpty(sex)) {
			// 设置性别
			if ("1".equals(sex)) {
				userInfoHolder.sex_iv.setImageBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.userinfo_woman));
			} else if ("0".equals(sex)) {
				userInfoHolder.sex_iv.setImageBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.userinfo_man));
			}
		}
	}

	private void setUserAddress(String address) {// 有多段时只显示第二段
		if (!TextUtils.isEmpty(address)) {
			// The not-filled placeholder string counts as no address and hides the text and its
			// divider.
			if (getString(R.string.userinfo_res_unwrite).equals(address)) {//未知
				userInfoHolder.userinfo_address_textview.setVisibility(View.GONE);
				userInfoHolder.area_view.setVisibility(View.GONE);
			} else {
				userInfoHolder.userinfo_address_textview.setVisibility(View.VISIBLE);
				userInfoHolder.area_view.setVisibility(View.VISIBLE);
				// Split on single spaces: "Guangdong Shenzhen Nanshan" shows "Shenzhen", and a
				// single word is shown whole.
				String[] str = address.split(" ");
				if(str.length>1){
					userInfoHolder.userinfo_address_textview.setText(str[1]);
				}else{
					userInfoHolder.userinfo_address_textview.setText(str[0]);
				}
			}
		}else{
			userInfoHolder.userinfo_address_textview.setVisibility(View.GONE);
			userInfoHolder.area_view.setVisibility(View.GONE);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setDefaultHeaderIcon(final String sex, final ImageView userinfo_user_headimage_iv) {
		if ("1".equals(sex)) {
			userinfo_user_headimage_iv.setImageBitmap(BitmapFactory.decodeResource(MyApplicationProxy.getInstance()
									.getApplication().getResources(),R.drawable.default_wenmen));
		} else if ("0".equals(sex)) {
			userinfo_user_headimage_iv.setImageBitmap(BitmapFactory.decodeResource(MyApplicationProxy.getInstance()
							.getApplication().getResources(), R.drawable.default_men));
		} else {
			userinfo_user_headimage_iv.setImageBitmap(BitmapFactory.decodeResource(MyApplicationProxy.getInstance()
							.getApplication().getResources(), R.drawable.default_showimage));
		}
	}
	
	
	/**
	 * 点击头像放大显示
	 * @param headUrl
	 */
	private void setHeadImgListener(final String headUrl) {
		// Opens the full-screen head viewer on a tap. It returns false in every case, so the
		// view's own click handling still runs.
		userInfoHolder.headphoto_iv.setOnTouchListener(new View.OnTouchListener() { 
			@Override 
			public boolean onTouch(View v, MotionEvent event) { 
				if(mLoginEntity != null || friendInfoEntity != null) {
					
					 switch (event.getAction()) {  
			             case MotionEvent.ACTION_DOWN: 
			            	 downX = (int)event.getRawX();
		                    downY = (int)event.getRawY();
			                 break; 
			             case MotionEvent.ACTION_UP: 
			            	 int xclose = Math.abs(downX - (int)event.getRawX());
			            	 int yclose = Math.abs(downY - (int)event.getRawY());	            	 
			            	 // A release counts as a drag only when both axes moved more than 5
			            	 // px: moving 10 px sideways and 3 px down still opens the viewer.
			            	 if(xclose > 5 && yclose > 5){
			            		 return false;
			            	 }
		            	 
			    			   String uurl;
			    			   String sSurl;
			    			 // Urls are read from the current entities at touch time, not from the
			    			 // url given when the listener was set.
			    			 if(isPersonalInfo){ //自己的 数据
			    				uurl = mLoginEntity.bhiconurl;
			    				sSurl =mLoginEntity.headiconurl;
			    			 }else{
			    				uurl =  friendInfoEntity.bhiconurl;
			    				sSurl = friendInfoEntity.headiconurl;
			    			 }
			    			
			   				if(!TextUtils.isEmpty( uurl)){
			   					PhotoData photoData = new PhotoData();
			   					photoData.s_Url = sSurl;
			   					photoData.b_Url = uurl;
			   					ImageView imageView = userInfoHolder.headphoto_iv;
			   					
			   					// Screen position, size and scale type go with the photo data into
			   					// the viewer, handed over through a static setter before the
			   					// activity starts, with position 0 as the only entry.
			   					int[] loc = new int[2];
			   		            imageView.getLocationOnScreen(loc);        
			   		            photoData.locOnScreen  = loc;
			   		            
			   		            photoData.width = imageView.getWidth();
			   		            photoData.height = imageView.getHeight();
			   		            photoData.scaleType = imageView.getScaleType();

			   					HeadImgActivity.setPhotoDataList(photoData);
			   					Intent intent = new Intent(MainMyInfoActivity.this,HeadImgActivity.class);
			   					intent.putExtra("position", 0);
			   					startActivity(intent);
			   					overridePendingTransition(R.anim.anim_preview_fade_in, R.anim.anim_preview_fade_out);
			   				}
			   				
			   				downY = 0;//归零
			   				downX = 0;
			                 break;     		     
			    	    }  
					
				}
				
				return false; 
			} 
			}); 
		
	}
	
	
	/**
	 * 关注聊天 更多的弹窗
	 */
	private void dealWithTopRightButton(){
		// Needs friend data, so on the own page, or before a friend loads, the menu does nothing.
		// The popup logic is obtained once and reused.
		if(friendInfoEntity==null) return;
		
		if(userinfoTopRightPopLogic==null){
			userinfoTopRightPopLogic = UserinfoTopRightPopLogic.getInstance(MainMyInfoActivity.this);
		}
		userinfoTopRightPopLogic.showPopupWindow(friendInfoEntity.isInBlack, new UserinfoTopRightPopLogic.CallBack() {
			
			@Override
			public void onDestory() {
				
				
			}
			
			@Override
			public void callWhistleBlowing() {
			}
			
			@Override
			public void callToblack(){
				// Adding to the blacklist asks for confirmation first; removing goes straight to
				// the request. Both reread the login record from the database, stop with a toast
				// when it is missing, and send with what 1026 for the handler to apply.
				if(!"3".equals(friendInfoEntity.isInBlack)){//加入黑名单
					String alter_msg = String.format(getString(R.string.message_res_addblacklist_content), friendInfoEntity.username);
					
					myDialog.getAlertDialog(MainMyInfoActivity.this,getString(R.string.message_res_addblacklist), 
							alter_msg, null, true,
							new UyiCommonCallBack() {
								
								@Override
								public void commonCallback(boolean result,
										String resultInfo, String telNum) {
									if(result){
										// 去添加黑名单
										AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
										LoginEntity blackLogin = DB_CommonData.getLoginInfo(MainMyInfoActivity.this);
										if (blackLogin == null) {
											myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_unlogin));
											return;
										}
										addChatBlackRq.userid = blackLogin.userid;
										addChatBlackRq.friendid = friendInfoEntity.friend_id;
										addChatBlackRq.type = "1";
										addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
										addChatBlackRq.deviceid = LocalInformation.getUdid(MainMyInfoActivity.this);
										new HttpMessage(handler, 1026,
												addChatBlackRq);
									}
								}
							});
					
				}else{//移除黑名单
					LoginEntity blackLogin = DB_CommonData.getLoginInfo(MainMyInfoActivity.this);
					if (blackLogin == null) {
						myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_unlogin));
						return;
					}
					AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
					addChatBlackRq.userid = blackLogin.userid;
					addChatBlackRq.friendid = friendInfoEntity.friend_id;
					addChatBlackRq.type = "2";
					addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
					addChatBlackRq.deviceid = LocalInformation.getUdid(MainMyInfoActivity.this);
					new HttpMessage(handler, 1026,
							addChatBlackRq);
				}
				
			}
			
			@Override
			public void callAboutAtention(String isattention) {
				// The follow toggle from the menu needs a login: relation "1" unfollows, "2"
				// follows, and other values do nothing.
				if (mLoginEntity != null) {
					if ("1".equals(friendInfoEntity.relation)) {
						httpRequest(1011);
					} else if ("2".equals(friendInfoEntity.relation)) {
						httpRequest(1010);
					}
				} else {
					myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_unlogin));
				}
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, and the analytics helper records the click after whichever
		// case ran.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfo_leftBtn:
			finish();
			break;
		case R.id.myinfo_rightBtn:
			dealWithTopRightButton();
			break;
		case R.id.user_login:
			Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
			loginIntent.putExtra("entertype", "0");
			startActivity(loginIntent);
			break;
		case R.id.editinfo_iv:
			// Only own-page statuses may open the profile editor.
			if("1".equals(mPersonalStatus) || "2".equals(mPersonalStatus)){
				startActivity(new Intent(MainMyInfoActivity.this, UserinfoModifyActivity.class));
			}
			break;
			
		case R.id.attention_layout://关注
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent attentionIntent = new Intent(this,
						UserListActivity.class);
				// friendid is the target id on the own page too, since isPersonalInfoMethod sets
				// it to the login id. Type "1" here and "0" in the fans case select which list
				// opens.
				attentionIntent.putExtra("friendid", friendid);
				attentionIntent.putExtra("type", "1");
				startActivity(attentionIntent);
			}
			break;
		case R.id.fans_layout://粉丝
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent fansIntent = new Intent(this, UserListActivity.class);
				fansIntent.putExtra("friendid", friendid);
				fansIntent.putExtra("type", "0");
				startActivity(fansIntent);
			}
			break;
		case R.id.mygoldcorn_layout://修币
			if (mLoginEntity != null) {
				startActivity(new Intent(this, GoldAccountActivity.class));
			}
			break;
		case R.id.dynamic_layout://动态
			// The own page opens type "1" with the login id; someone else's page opens type "2"
			// with friendid. With the needed id missing, nothing opens.
			Intent intent1 = new Intent(this, UyiDynamicActivity.class);
			if(isPersonalInfo){//自己
				if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
					intent1.putExtra("type", "1");
					intent1.putExtra("friendid", mLoginEntity.userid);
					startActivity(intent1);
				}
			}else{//ta的
				if (!TextUtils.isEmpty(friendid) ) {
					intent1.putExtra("type", "2");
					intent1.putExtra("friendid", friendid);
					startActivity(intent1);
				}
			}
			break;
		case R.id.fansdevote_layout://粉丝贡献
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent fansdevoteIntent = new Intent(this, FansDevoteActivity.class);
				fansdevoteIntent.putExtra("friendid", friendid);
				startActivity(fansdevoteIntent);
			}
			break;
		case R.id.daily_layout://日常任务
			if (mLoginEntity != null) {
				Intent dailyIntent = new Intent(this, DailyTaskActivity.class);
				startActivity(dailyIntent);
			}
			break;
		case R.id.task_and_devote_layout://直播记录
			// No login test here; the entry is made visible only for anchors on their own page, in
			// initLoginEntityData.
			Intent iii = new Intent(this, PlayRecordActivity.class);
			startActivity(iii);
			break;
		case R.id.teasure_rank_layout: // 贵族列表
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent rankingIntent = new Intent(this, MyPrivateActivity.class);
				rankingIntent.putExtra("type", "1");
				rankingIntent.putExtra("title", MyApplicationProxy.getInstance().getApplication().getString(R.string.userinfo_medal));
				rankingIntent.putExtra("isself", isPersonalInfo);
				rankingIntent.putExtra("userid", friendid);
				startActivity(rankingIntent);
			}
			break;
		case R.id.gift_layout: // 礼物
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent medalifeIntent = new Intent(this,
						MyPrivateActivity.class);
				medalifeIntent.putExtra("type", "2");
				medalifeIntent.putExtra("title", MyApplicationProxy.getInstance().getApplication().getString(R.string.userinfo_gift));
				medalifeIntent.putExtra("isself", isPersonalInfo);
				medalifeIntent.putExtra("userid", friendid);
				startActivity(medalifeIntent);
			}
			break;
		case R.id.cars_layout: // 座驾
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent carIntent = new Intent(this,	MyPrivateActivity.class);
				carIntent.putExtra("type", "4");
				carIntent.putExtra("title", MyApplicationProxy.getInstance().getApplication().getString(R.string.userinfo_mycar));
				carIntent.putExtra("isself", isPersonalInfo);
				carIntent.putExtra("userid", friendid);
				startActivity(carIntent);
			}
			break;
		case R.id.myinfo_armygroup_layout: // 签约家族
			
			// On the own page a family id opens its info page as type "1", and no family opens the
			// hot family list. On someone else's page it opens only when the friend has a family.
			if (isPersonalInfo && mLoginEntity!=null) {
				if(!TextUtils.isEmpty(mLoginEntity.groupid)){
					Intent intent = new Intent(this,SociatyAGInfoActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("groupid", mLoginEntity.groupid);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,UyiHotAGActivity.class);
					startActivity(intent);
				}
			}else{
				if(friendInfoEntity != null && !TextUtils.isEmpty(friendInfoEntity.groupid)){
					Intent intent = new Intent(this,SociatyAGInfoActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("groupid", friendInfoEntity.groupid);
					startActivity(intent);
				}
			}
			
			break;
		case R.id.ag_manager_rl: // 签约家族管理
			Intent agManageIntent = new Intent(this, SociatyAGManageActivity.class);
			agManageIntent.putExtra("type", "1");
			agManageIntent.putExtra("groupid", mLoginEntity.groupid);
			startActivity(agManageIntent);
			break;
		case R.id.personal_power_rl: // 个人战力
			
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				// Personal power opens the own page's url or the friend's url in the web page
				// screen; nothing opens without the matching record.
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.plevelurl);
					startActivity(intent);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.plevelurl);
						startActivity(intent);
					}
				}
			}
			
			break;
		case R.id.presidend_rl: // 会长
			if (isPersonalInfo && mLoginEntity!=null) {//进入我的家族 
				if(!TextUtils.isEmpty(mLoginEntity.sociatyid)){
					Intent intent = new Intent(this,SociatyAGInfoActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("groupid", mLoginEntity.sociatyid);
					startActivity(intent);
				}
			}else{
				if(friendInfoEntity != null && !TextUtils.isEmpty(friendInfoEntity.sociatyid)){
					Intent intent = new Intent(this,SociatyAGInfoActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("groupid", friendInfoEntity.sociatyid);
					startActivity(intent);
				}
			}
			break;
		case R.id.presidend_manager_rl: // 会长管理
			Intent presidentManageIntent = new Intent(this, SociatyAGManageActivity.class);
			presidentManageIntent.putExtra("type", "2");
			presidentManageIntent.putExtra("groupid", mLoginEntity.sociatyid);
			startActivity(presidentManageIntent);
			break;
		case R.id.presidend_contribut_rl: // 会长贡献等级
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.sociatylevelurl);
					startActivity(intent);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.sociatylevelurl);
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.goodsnum_layout: // 靓号
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent goodsIntent = new Intent(this,	MyPrivateActivity.class);
				goodsIntent.putExtra("type", "3");
				goodsIntent.putExtra("title", MyApplicationProxy.getInstance().getApplication().getString(R.string.userinfo_prettycode));
				goodsIntent.putExtra("isself", isPersonalInfo);
				goodsIntent.putExtra("userid", friendid);
				startActivity(goodsIntent);
			}
			break;
		case R.id.leftstatus_layout:// 关注和取消
			// Only when viewing someone else: it needs both a login and friend data. Relation "1"
			// unfollows, and any other relation follows.
			if("3".equals(mPersonalStatus) || "4".equals(mPersonalStatus)){//查看他人
				if (mLoginEntity != null &&friendInfoEntity!=null) {
					if ("1".equals(friendInfoEntity.relation)) {// 关注状态
						// 取关操作
						httpRequest(1011);
					} else {
						httpRequest(1010);
					}
				} else {
					myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_unlogin));
				}
			}
			
			break;
		case R.id.rightstatus_textview:// 私信
			if("3".equals(mPersonalStatus) || "4".equals(mPersonalStatus)){
				if (mLoginEntity != null) {
					if (friendInfoEntity != null) {
						Intent plintent = new Intent(this, PLetterMessageActivity.class);
						plintent.putExtra("friendid", friendInfoEntity.userid);
						startActivity(plintent);
					}
				} else {
					myDialog.getToast(MainMyInfoActivity.this,getString(R.string.userinfo_res_unlogin));
				}
			}
			break;
		case R.id.userwealthlever_view:
			// The four level cells share one pattern: the url comes from the own record on the own
			// page and from the friend record otherwise, each with its own title string.
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.rlevelurl);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.rlevelurl);
					}
				}
				intent.putExtra("title", getString(R.string.userinfo_res_userwealthlever));
				startActivity(intent);
			}
			break;
		case R.id.usertalentlevel_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.tlevelurl);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.tlevelurl);
					}
				}
				intent.putExtra("title", getString(R.string.userinfo_res_usertalentlevel));
				startActivity(intent);
			}
			break;
		case R.id.userexperience_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.elevelurl);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.elevelurl);
					}
				}
				intent.putExtra("title", getString(R.string.userinfo_res_experiencelevel));
				startActivity(intent);
			}
			break;
		case R.id.usershine_view:
			if (mLoginEntity != null || friendInfoEntity != null) {
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				if (isPersonalInfo && mLoginEntity!=null) {
					intent.putExtra("url", mLoginEntity.slevelurl);
				}else{
					if(friendInfoEntity != null){
						intent.putExtra("url", friendInfoEntity.slevelurl);
					}
				}
				intent.putExtra("title", getString(R.string.userinfo_res_shine_lv));
				startActivity(intent);
			}
			
			break;
		case R.id.playstate_tv:
			// Own anchor page: not yet authenticated opens authentication, authenticated with flag
			// 4 opens live push. Viewing an anchor enters the room when roomisonline is "1",
			// viewing a user when it is "2", matching the labels isOnline sets.
			if("2".equals(mPersonalStatus)){//主播（自己查看自己）
				if(!"2".equals(CommonData.getAnchorAuthenState(mLoginEntity.servermark))){
					Intent authIntent = new Intent(MainMyInfoActivity.this,AuthenticateActivity.class);
					startActivity(authIntent);
				}else{
					if(CommonData.getServerMarkStatus(mLoginEntity.servermark, 4)){
						Intent startpushIntent = new Intent(MainMyInfoActivity.this,LivePushActivity.class);
						startActivity(startpushIntent);
					}
				}
			}else if("4".equals(mPersonalStatus)){//查看主播
				if(friendInfoEntity!=null && "1".equals(friendInfoEntity.roomisonline)){
					skipToChatRoomActivity();
				}
			}else if("3".equals(mPersonalStatus)){//查看用户
				if(friendInfoEntity!=null && "2".equals(friendInfoEntity.roomisonline)){
					skipToChatRoomActivity();
				}
			}
			break;
		case R.id.huiyuan_cell_lin://跳转会员H5
			// Opens only for a logged-in viewer with a vipurl, even when the entry shows on
			// someone else's page.
			if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.vipurl)){
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				intent.putExtra("url", mLoginEntity.vipurl);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Copies the friend's room fields into a ChatroomRsEntity. roomtype "2" opens LivePlayActivity
	 * with it as the "chatroomRs" extra; any other type enters through ChatroomUtil.
	 */
	private void skipToChatRoomActivity(){
		if(friendInfoEntity!=null){
			ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
			
			chatroomRsEntity.roomid = friendInfoEntity.roomid;//约定房间号和用户id是一样的
			chatroomRsEntity.roomVedioLink = friendInfoEntity.roomVedioLink;
			chatroomRsEntity.roomisonline = friendInfoEntity.roomisonline;
			chatroomRsEntity.userid = friendInfoEntity.roomid;
			chatroomRsEntity.useridentity = friendInfoEntity.roomrole;
			chatroomRsEntity.userimage = friendInfoEntity.roomheadiconurl;
			chatroomRsEntity.username = friendInfoEntity.roomname;
			chatroomRsEntity.usertalentlevel = friendInfoEntity.roomtalentlevel;
			chatroomRsEntity.userwealthlever = friendInfoEntity.roomricheslevel;
			chatroomRsEntity.roomimage = friendInfoEntity.roomimage;
			chatroomRsEntity.roomtype = friendInfoEntity.roomtype;
			if("2".equals(friendInfoEntity.roomtype)){
				Intent intent = new Intent(this,LivePlayActivity.class);
				intent.putExtra("chatroomRs", chatroomRsEntity);
				startActivity(intent);
			}else{
				ChatroomUtil.getInstance(this,chatroomRsEntity).enterChatroom(this,chatroomRsEntity,true);
			}
		}
	}
	
	
	
	public boolean isSkipToHere(){
		if(getIntent()!=null && getIntent().getExtras()!=null 
				&& getIntent().getExtras().containsKey("friendid")){
			return true;
		}
		return false;
	}

	/**
	 * Screen y used by the scroll fade; it stays 0 until the first scroll event measures it.
	 */
	int mTopTitleY = 0;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending HTTP results so a late reply does not draw into this destroyed screen or
		// call finish on it.
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Rebuilds the contributor heads only for a non-empty list. Heads are added from the last
	 * entry to the first, each 36dp wide and right-aligned, with a right margin of (size - i)
	 * times 29dp, so neighbours overlap by 7dp. Example with three entries: index 2 gets margin 0,
	 * index 1 gets 29dp, index 0 gets 58dp and is added last.
	 */
	public void fansContributeInfo(
			ArrayList<FansDevoteEntity> fansDevoteEntities) {
		if (fansDevoteEntities != null && fansDevoteEntities.size() > 0) {
			userInfoHolder.headimages_rl.removeAllViews();

			int widthHeight = DipUtils.dip2px(this, 36);
			int pmargin = DipUtils.dip2px(this, 29);
			FansDevoteEntity fansDevoteEntity = null;
			int size = fansDevoteEntities.size() - 1;
			// 从最后一个开始，靠右依次叠放
			for (int i = size; i >= 0; i--) {
				fansDevoteEntity = fansDevoteEntities.get(i);
				View itemview = LayoutInflater.from(this).inflate(R.layout.layout_mainfind_toplevel, null);
				CircleImageView circleImageView = (CircleImageView) itemview.findViewById(R.id.head_iv);
				RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(widthHeight,widthHeight);
				cparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				cparams.setMargins(0, 0, (size - i) * pmargin, 0);

				// Each head loads as a bitmap into a FansDevoteTarget that is given both the image
				// view and its entry.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(fansDevoteEntity.headiconurl).asBitmap().into(
						new FansDevoteTarget(circleImageView,fansDevoteEntity));
				userInfoHolder.headimages_rl.addView(itemview, cparams);
			}
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
