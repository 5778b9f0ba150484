/*
 * Shows one dynamic (a post) with its comment list and lets the signed-in user praise, comment on,
 * reply to, forward or delete it. onCreate reads the entity and any reply target from the intent
 * extras, binds the header through addGridHeaderLayout, and starts a header refresh; getListData
 * posts request 10172, whose reply reaches mUIHandler, replaces the entity, rebinds the header and
 * fills mList for the adapter. The comment bar, the emoji panel and the keyboard share the fields
 * mPid, mPosition, mCruserid, mCrusername and isShowKey. Taps, the "publiccomment" broadcast and
 * handler messages set these fields, and resetPositionData clears them. On destroy the current
 * entity, the list position and the delete flag are broadcast as "resetdynamic".
 */
package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.DynamicDetailsAdapter;
import com.telletro.showvideo.adapter.DynamicImageAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.adapter.LiveroomMessageAdapter;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.CommonEntity;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.DelMyDynamicRq;
import com.telletro.showvideo.http.entity.DelMyDynamicRs;
import com.telletro.showvideo.http.entity.DynamicPraiseRq;
import com.telletro.showvideo.http.entity.DynamicPraiseRs;
import com.telletro.showvideo.http.entity.GetDynamicAuthEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.entity.GetdydetailsRq;
import com.telletro.showvideo.http.entity.GetdydetailsRs;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.entity.PublicCommentRq;
import com.telletro.showvideo.http.entity.PublicCommentRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.popwindow.UserinfoTopRightPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;
import com.telletro.showvideo.view.TextViewFixTouchConsume;

import java.util.ArrayList;

public class TLiveDynamicDetailsActivity extends PullRefreshActivity implements AdapterView.OnItemClickListener,OnClickListener {
	/**
	 * Null when nobody is logged in. Requests then send "-1" as user id and password, and the
	 * praise, comment and forward taps do nothing.
	 */
	private LoginEntity mLoginEntity;

	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private DynamicDetailsBroadcastReceiver mMainBroadcastReceiver;
	private Button leftBtn;
	private Button rightBtn;
	private TextView topTitle;
	private GetDynamicBaseEntity mGetDynamicBaseEntity;
	private GetDynamicAuthEntity mGetDynamicAuthEntity;
	private DynamicDetailsAdapter mDynamicDetailsAdapter;
	private LevelManageLogic mLevelManageLogic;
	/**
	 * Position passed in by the caller under "postion". It is only sent back unchanged in the
	 * "resetdynamic" broadcast from onDestroy.
	 */
	private int mDyPosition;
	/**
	 * 12dp in pixels, set in onCreate. It is the padding and top margin of the forwarded-content
	 * block, and the top margin of the forward overlay laid over it.
	 */
	private int mTDP=0;

	/**
	 * The adapter is built over this same list object, so edits to mList followed by
	 * notifyDataSetChanged are what change the visible comments.
	 */
	private ArrayList<GetDynamicCEntity> mList=new ArrayList<GetDynamicCEntity>();
	/**
	 * Becomes true only after the server confirms the delete, so the "resetdynamic" broadcast can
	 * report that the dynamic is gone.
	 */
	private boolean isDelete=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and both layout-param objects are built before super.onCreate, so the
		// superclass's onCreate already sees the inflated content view. mGridView, used in init,
		// comes from the superclass.
		setContentView(R.layout.activity_dynamicdetails);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLevelManageLogic=new LevelManageLogic(this);

		mImageLoader = ImageLoader.getInstance();
		// Images from the Universal Image Loader are cached in memory and on disc and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Without extras the entity stays null and the header shows only its divider. The key
		// "postion" is spelled the same way here and in the outgoing broadcasts, so callers must
		// use that spelling.
		Bundle mBundle=getIntent().getExtras();
		if(mBundle!=null){
			mGetDynamicBaseEntity=(GetDynamicBaseEntity) mBundle.get("entity");
			mDyPosition=mBundle.getInt("postion");

			// These four extras form a reply target that is used only by handler message 5, and
			// only when "select" is "hallmessage".
			mSelectInterface=mBundle.getString("select");
			mSelectFriendID=mBundle.getString("friendid");
			mSelectFriendName=mBundle.getString("friendname");
			mSelectPid=mBundle.getString("pid");
			// When true, message 7 opens the comment keyboard 100 ms after setup instead of
			// leaving the box in its idle frame.
			isUpKeyBoard=mBundle.getBoolean("isUpKeyBoard",false);
		}
		mTDP=DipUtils.dip2px(this, 12);
		mTLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTLayoutParams.topMargin=mTDP;
		mZeroLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mZeroLayoutParams.topMargin=0;
		super.onCreate(savedInstanceState);

		init();
		registerMainBroadcast();

		// First load. The 10172 branch of mUIHandler treats a header refresh as a full replace of
		// the entity, the auth data and the comment list.
		getOnHeaderRefresh();
		// The delay lets the activity finish laying out before the keyboard opens. Otherwise the
		// cursor is hidden and the idle background is shown.
		if(isUpKeyBoard){
			setUIHandler(7, null, 100);
		}else{
			send_msg.setCursorVisible(false);
			send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
		}
	}

	/**
	 * Sets up the top bar, turns the inherited grid into a single-column list with no spacing,
	 * adds the dynamic as a header and attaches the comment adapter, then wires the comment bar.
	 */
	private void init(){
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		rightBtn=(Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		topTitle=(TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.tlive_main_res_dynamicdetails));
		topTitle.getPaint().setFakeBoldText(true);

		// The adapter is created only once. It keeps the entity passed here, which is the one from
		// the extras, not the one from a later refresh.
		if(mDynamicDetailsAdapter==null){
			mDynamicDetailsAdapter=new DynamicDetailsAdapter(this, mGetDynamicBaseEntity, mList);
		}

		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);

		// The 48dp bottom margin keeps the list above the comment bar.
		LinearLayout mRootLinearLayout = (LinearLayout) findViewById(R.id.root_layout);
		RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayoutParams.bottomMargin=DipUtils.dip2px(this, 48);
		mRootLinearLayout.setLayoutParams(mLayoutParams);
		mRootLinearLayout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);

		// The header is added before setAdapter. Later rebinds reuse the same header view, so the
		// header is never added a second time.
		mGridView.addHeaderView(addGridHeaderLayout(mGetDynamicBaseEntity));
		mGridView.setAdapter(mDynamicDetailsAdapter);
		sendDynamicCommentLayout();
	}

	/**
	 * Listens for three in-app actions. RECEIVER_NOT_EXPORTED limits delivery to this app, and the
	 * priority matters only for ordered broadcasts. The receiver is unregistered in onDestroy.
	 */
	private void registerMainBroadcast(){
		IntentFilter mainBroadcastFilter=new IntentFilter();
		mainBroadcastFilter.addAction("publiccomment");
		mainBroadcastFilter.addAction("deletecomment");
		mainBroadcastFilter.addAction("forwoaddynamic");
		mainBroadcastFilter.setPriority(10000);
		mMainBroadcastReceiver=new DynamicDetailsBroadcastReceiver();
		ContextCompat.registerReceiver(this, mMainBroadcastReceiver, mainBroadcastFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Requests one page of details and comments for this dynamic and its author. HttpMessage
	 * delivers the reply to mUIHandler with what 10172, where the page and header-refresh state
	 * decide whether the list is replaced or extended.
	 */
	@Override
	protected void getListData() {
		GetdydetailsRq mGetdydetailsRq=new GetdydetailsRq();
		if(mLoginEntity!=null){
			mGetdydetailsRq.userid=mLoginEntity.userid;
			mGetdydetailsRq.p=mLoginEntity.password;
		}else{
			mGetdydetailsRq.userid="-1";
			mGetdydetailsRq.p="-1";
		}
		mGetdydetailsRq.friendid=mGetDynamicBaseEntity.userid;
		mGetdydetailsRq.did=mGetDynamicBaseEntity.did;
		
		// The page number comes from the pull-refresh superclass and is sent as a string.
		mGetdydetailsRq.page=""+getCurPage();
		mGetdydetailsRq.version=UpdataVersionLogic.mCurrentVersion;
		mGetdydetailsRq.channelID=LocalInformation.getChannelId(this);
		mGetdydetailsRq.deviceid=LocalInformation.getUdid(this);
		new HttpMessage(mUIHandler, 10172, mGetdydetailsRq);
	}

	/**
	 * Inflated once and rebound on every call, so a count changed by a comment, delete or forward
	 * shows up without adding a second header to the grid.
	 */
	private View addGridHeaderView;
	/**
	 * Binds every widget of the header from the given entity and returns the same view each time.
	 * It is called from init, after each header refresh, after a local comment insert, and from
	 * the delete and forward broadcasts. Listeners are set again on each call, so they capture the
	 * entity of the latest bind. When the entity is null or its did is empty, only the divider
	 * line is set.
	 */
	private View addGridHeaderLayout(final GetDynamicBaseEntity mGetDynamicBaseEntity){
		if(addGridHeaderView==null){
			addGridHeaderView=LayoutInflater.from(this).inflate(R.layout.trends_item, null);
		}

		RelativeLayout userinfotop_layout=(RelativeLayout) addGridHeaderView.findViewById(R.id.userinfotop_layout);
		CircleImageView trends_user_img=(CircleImageView) addGridHeaderView.findViewById(R.id.trends_user_img);
		TextView trends_user_name=(TextView) addGridHeaderView.findViewById(R.id.trends_user_name);
		LinearLayout rankingtype_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.rankingtype_layout);
		TextView trends_time=(TextView) addGridHeaderView.findViewById(R.id.trends_time);

		TextView trends_praise_tv=(TextView) addGridHeaderView.findViewById(R.id.trends_praise_tv);

		TextView trends_see_all_tv=(TextView) addGridHeaderView.findViewById(R.id.trends_see_all_tv);
		LinearLayout trends_praise_count_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.trends_praise_count_layout);
		final TextView trends_praise_count_tv=(TextView) addGridHeaderView.findViewById(R.id.trends_praise_count_tv);

		LinearLayout trends_comment_count_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.trends_comment_count_layout);
		TextView trends_comment_count_tv=(TextView) addGridHeaderView.findViewById(R.id.trends_comment_count_tv);

		LinearLayout  trends_forward_layout=(LinearLayout)addGridHeaderView.findViewById(R.id.trends_forward_layout);
		final ImageView forward_imageview=(ImageView)addGridHeaderView.findViewById(R.id.forward_imageview);
		final TextView  forward_textview=(TextView)addGridHeaderView.findViewById(R.id.forward_textview);

		final ImageView praise_imageview=(ImageView) addGridHeaderView.findViewById(R.id.praise_imageview);
		LinearLayout trends_comment_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.trends_comment_layout);
		ImageView level02_imageview=(ImageView) addGridHeaderView.findViewById(R.id.level02_imageview);
		LinearLayout ag_ag_logo=(LinearLayout) addGridHeaderView.findViewById(R.id.ag_ag_logo);
		LinearLayout pretty_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.pretty_layout);
		TextView prettyid_textview=(TextView) addGridHeaderView.findViewById(R.id.prettyid_textview);

		TextViewFixTouchConsume trends_send_des_tv=(TextViewFixTouchConsume) addGridHeaderView.findViewById(R.id.trends_send_des_tv);
		LinearLayout dynamic_gridview_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.dynamic_gridview_layout);

		final View forward_view=addGridHeaderView.findViewById(R.id.forward_view);
		TextView trends_fsend_des_tv=(TextView) addGridHeaderView.findViewById(R.id.trends_fsend_des_tv);
		MyGridView pic_gridview=(MyGridView) addGridHeaderView.findViewById(R.id.pic_gridview);

		LinearLayout  trends_delete_layout=(LinearLayout)addGridHeaderView.findViewById(R.id.trends_delete_layout);
		TextView  delete_textview=(TextView)addGridHeaderView.findViewById(R.id.delete_textview);
		ImageView  pop_imageview=(ImageView)addGridHeaderView.findViewById(R.id.pop_imageview);
		final LinearLayout attention_layout=(LinearLayout) addGridHeaderView.findViewById(R.id.attention_layout);
		final TextView attention_textview=(TextView) addGridHeaderView.findViewById(R.id.attention_textview);

		// Opens the author's profile only when the viewer is not the author and the author's room
		// is not live ("1"). For example, a logged-out viewer tapping an offline author goes to
		// MainMyInfoActivity with that author's id.
		userinfotop_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if((mLoginEntity==null||TextUtils.isEmpty(mLoginEntity.userid)||!mLoginEntity.userid.equals(mGetDynamicBaseEntity.userid))
						&&!"1".equals(mGetDynamicBaseEntity.roomisonline)){
					Intent mInterface=new Intent(TLiveDynamicDetailsActivity.this, MainMyInfoActivity.class);
					mInterface.putExtra("friendid", mGetDynamicBaseEntity.userid);
					startActivity(mInterface);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		if(mGetDynamicBaseEntity!=null&&!TextUtils.isEmpty(mGetDynamicBaseEntity.did)){
			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.headiconurl)){
				// Glide is given the application context, so the load is tied to the app's
				// lifecycle rather than to this activity. The dynamic_bg drawable covers both the
				// wait and a failure.
				Glide.with(getApplicationContext())
						.load(mGetDynamicBaseEntity.headiconurl)
						.placeholder(R.drawable.dynamic_bg)
						.error(R.drawable.dynamic_bg)
						.dontAnimate()
						.centerCrop()
						.into(trends_user_img);
			}

			// A live room ("1") gets the ranking_play ring around the avatar, and every other
			// value gets the plain head frame.
			if("1".equals(mGetDynamicBaseEntity.roomisonline)){
				addGridHeaderView.findViewById(R.id.header_view).setBackgroundResource(R.drawable.ranking_play);
			}else{
				addGridHeaderView.findViewById(R.id.header_view).setBackgroundResource(R.drawable.tlive_headimg_bg);
			}
			if("1".equals(mGetDynamicBaseEntity.roomisonline)&&
					!TextUtils.isEmpty(mGetDynamicBaseEntity.roomimage)){
				// The target ImageView is never attached and every callback is empty, so nothing
				// is displayed. The call only fetches the room image through the loader with the
				// caching set in mOptions.
				mImageLoader.displayImage(mGetDynamicBaseEntity.roomimage, new ImageView(this), mOptions,
						new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}

			// Same profile rule as the top area: it opens only for someone else's dynamic whose
			// room is not live.
			addGridHeaderView.findViewById(R.id.header_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if((mLoginEntity==null||TextUtils.isEmpty(mLoginEntity.userid)||!mLoginEntity.userid.equals(mGetDynamicBaseEntity.userid))
							&&!"1".equals(mGetDynamicBaseEntity.roomisonline)){
						Intent mInterface=new Intent(TLiveDynamicDetailsActivity.this, MainMyInfoActivity.class);
						mInterface.putExtra("friendid", mGetDynamicBaseEntity.userid);
						startActivity(mInterface);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});

			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.medalmark)){
				RankingTypeLogic.getInstance(this).getRankingMark(rankingtype_layout, mGetDynamicBaseEntity.medalmark, DipUtils.dip2px(this, 14));
			}
			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.username)){
				trends_user_name.setText(mGetDynamicBaseEntity.username);
			}else{
				trends_user_name.setText("");
			}
			// Unlike the avatar and the top area, the name opens the profile even when the
			// author's room is live.
			trends_user_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mLoginEntity==null||TextUtils.isEmpty(mLoginEntity.userid)||!mLoginEntity.userid.equals(mGetDynamicBaseEntity.userid)){
						Intent mInterface=new Intent(TLiveDynamicDetailsActivity.this, MainMyInfoActivity.class);
						mInterface.putExtra("friendid", mGetDynamicBaseEntity.userid);
						startActivity(mInterface);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
			mLevelManageLogic.setRichLevelBgResource(addGridHeaderView, mGetDynamicBaseEntity.richkey, mGetDynamicBaseEntity.richlever, "40", "16",mGetDynamicBaseEntity.shinelevel);
			level02_imageview.setBackgroundResource(ChatroomUtil
					.getTalentLevelDrawableID(mGetDynamicBaseEntity.talentlevel));
			// Leveltype "2" draws the sociaty logo from the sociaty fields. Any other value,
			// including null, draws the ag logo from the ag fields.
			if("2".equals(mGetDynamicBaseEntity.leveltype)){
				ArmyGroupUtil.getInstance().getSociatyLogo(this,ag_ag_logo,
						mGetDynamicBaseEntity.sociatyshortname,
						mGetDynamicBaseEntity.sociatyvaluelevel,
						mGetDynamicBaseEntity.sociatylevel);
			}else{
				ArmyGroupUtil.getInstance().getAgLogo(this,ag_ag_logo,mGetDynamicBaseEntity.agshortname, mGetDynamicBaseEntity.agvaluelevel,mGetDynamicBaseEntity.aglevel);
			}
			// The split uses limit -1, so trailing empty parts are kept. At least three parts are
			// needed: part 1 is the shown text and part 2 picks the background and colour. For
			// example "x-8888-2" shows "8888" styled by type "2", while "x-8888" hides the layout.
			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.prettycode)){
				String[] mArray=mGetDynamicBaseEntity.prettycode.split("-", -1);
				if(mArray.length>2){
					pretty_layout.setVisibility(View.VISIBLE);
					pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mArray[2]));
					prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mArray[2]));
					prettyid_textview.setText(mArray[1]);
					new TLiveLocalResourceUtil(this).setPrettyCodeTextViewStyles(prettyid_textview, true);
				}else{
					pretty_layout.setVisibility(View.GONE);
				}
			}else{
				pretty_layout.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.des)){
				trends_time.setText(mGetDynamicBaseEntity.des);
			}else{
				trends_time.setText("");
			}
			
			// isshowcolor "2" gives the text 4dp padding on a grey background. Other values reset
			// it to no padding and a transparent background, which matters because the header view
			// is reused.
			if("2".equals(mGetDynamicBaseEntity.isshowcolor)){
				trends_send_des_tv.setPadding(DipUtils.dip2px(this, 4), DipUtils.dip2px(this, 4), DipUtils.dip2px(this, 4), DipUtils.dip2px(this, 4));
				trends_send_des_tv.setBackgroundColor(getResources().getColor(R.color.ue_color_ebebeb));
			}else{
				trends_send_des_tv.setPadding(0, 0, 0, 0);
				trends_send_des_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			
			pic_gridview.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
				@Override
				public boolean onTouchInvalidPosition(int motionEvent) {
					return false;
				}
			},true);
			// A single picture gets one full-width column with no gaps. Two or more get three
			// columns with 6dp gaps, so four pictures make two rows.
			if(mGetDynamicBaseEntity.piclist!=null){
				int mPicListSize=mGetDynamicBaseEntity.piclist.size();
				if(mPicListSize>0){
					pic_gridview.setVisibility(View.VISIBLE);
					if(mPicListSize==1){
						pic_gridview.setNumColumns(1);
						pic_gridview.setVerticalSpacing(0);
						pic_gridview.setHorizontalSpacing(0);
					}else{
						pic_gridview.setNumColumns(3);
						pic_gridview.setVerticalSpacing(DipUtils.dip2px(this, 6));
						pic_gridview.setHorizontalSpacing(DipUtils.dip2px(this, 6));
					}
					DynamicImageAdapter mDynamicImageAdapter=new DynamicImageAdapter(this, mGetDynamicBaseEntity.piclist, mGetDynamicBaseEntity.dtype);
					pic_gridview.setAdapter(mDynamicImageAdapter);
				}else{
					pic_gridview.setVisibility(View.GONE);
				}
			}else{
				pic_gridview.setVisibility(View.GONE);
			}

			// dtype chooses the layout. "1" is text only with the picture block hidden. "2" is the
			// author's own pictures on a transparent block with no padding or margin. "3" is a
			// forward: a grey block padded by mTDP, with the forwarded text and the overlay shown.
			// Any other dtype leaves both strings empty and the block's visibility as the previous
			// bind left it.
			String mSendDesString="";
			String mForwardDesString="";
			if("1".equals(mGetDynamicBaseEntity.dtype)){
				dynamic_gridview_layout.setVisibility(View.GONE);
				trends_fsend_des_tv.setVisibility(View.GONE);
				mSendDesString=mGetDynamicBaseEntity.content;
				forward_view.setVisibility(View.GONE);
				forward_view.setOnClickListener(null);
			} else if("2".equals(mGetDynamicBaseEntity.dtype)){
				dynamic_gridview_layout.setVisibility(View.VISIBLE);
				trends_fsend_des_tv.setVisibility(View.GONE);
				dynamic_gridview_layout.setBackgroundResource(android.R.color.transparent);
				dynamic_gridview_layout.setPadding(0, 0, 0, 0);
				dynamic_gridview_layout.setLayoutParams(mZeroLayoutParams);
				mSendDesString=mGetDynamicBaseEntity.content;
				forward_view.setVisibility(View.GONE);
				forward_view.setOnClickListener(null);

			} else if("3".equals(mGetDynamicBaseEntity.dtype)){
				dynamic_gridview_layout.setVisibility(View.VISIBLE);
				trends_fsend_des_tv.setVisibility(View.VISIBLE);
				dynamic_gridview_layout.setBackgroundResource(R.color.ue_color_e0e0e0);
				dynamic_gridview_layout.setPadding(mTDP, mTDP, mTDP, mTDP);
				dynamic_gridview_layout.setLayoutParams(mTLayoutParams);
				mSendDesString=mGetDynamicBaseEntity.content;
				mForwardDesString=mGetDynamicBaseEntity.fcontent;

				forward_view.setVisibility(View.VISIBLE);

			}

			// Emoji text is turned into image markup at size 16 and each "<img" is rewritten to
			// "1<rimg" before HtmlImageManageLogic renders it. Tapping a user link opens that
			// user's profile as someone else's page.
			if(!TextUtils.isEmpty(mSendDesString)){
				String mText=SwitcheSpan.textToImageId(mSendDesString,16).replace("<img", "1<rimg");
				HtmlImageManageLogic.getIntance(this).setTextViewFixTouchConsume(trends_send_des_tv,mText, 
						new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
					@Override
					public boolean clickableSpan(MessageLinkEntity mMessageLinkEntity) {
						Intent mInterface=new Intent( TLiveDynamicDetailsActivity.this, MainMyInfoActivity.class);
						mInterface.putExtra("ismeinterface", false);
						mInterface.putExtra("friendid", mMessageLinkEntity.id);
						startActivity(mInterface);
						return false;
					}

					@Override
					public void notifyDataSetChanged() {

					}
				});
			}else{
				trends_send_des_tv.setText("");
			}

			
			// The forwarded text goes through setTextParseData on a plain TextView instead of the
			// touch-fixing view used for the main text. Link taps open the linked user's profile
			// in the same way.
			if(!TextUtils.isEmpty(mForwardDesString))
			{
				String mText=SwitcheSpan.textToImageId(mForwardDesString,16).replace("<img", "1<rimg");
				HtmlImageManageLogic.getIntance(this).setTextParseData(trends_fsend_des_tv,mText, 
						new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
					@Override
					public boolean clickableSpan(MessageLinkEntity mMessageLinkEntity) {
						Intent mInterface=new Intent( TLiveDynamicDetailsActivity.this, MainMyInfoActivity.class);
						mInterface.putExtra("ismeinterface", false);
						mInterface.putExtra("friendid", mMessageLinkEntity.id);
						startActivity(mInterface);
						return false;
					}
					@Override
					public void notifyDataSetChanged() {
					}
				});
			}else{
				trends_fsend_des_tv.setText("");
			}

			if(forward_view.getVisibility()==View.VISIBLE){
				final LinearLayout mLinearLayout=dynamic_gridview_layout;
				final View mForwardView=forward_view;
				// Size the forward overlay to the measured content block once it has been laid out
				dynamic_gridview_layout.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener(){
							@Override
							public void onGlobalLayout() {
								// The overlay copies the block's measured size. For example, a
								// block measured at 1000 by 400 px gets a 1000 by 400 px overlay
								// with the same mTDP top margin the block has from mTLayoutParams,
								// so it covers the block exactly.
								int mH=mLinearLayout.getMeasuredHeight();
								int mW=mLinearLayout.getMeasuredWidth();
								RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(
										mW,mH);
								mLayoutParams.topMargin=mTDP;
								mForwardView.setLayoutParams(mLayoutParams);
								// The listener removes itself after its first callback, so the
								// overlay is sized once per bind. Each later bind of a forward
								// adds a new listener.
								mLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						});
				forward_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

			// stype "3" shows the follow button in its not-followed look and "2" in its followed
			// look, with the time hidden in both cases. Any other stype hides the button, shows
			// the time and drops the click listener.
			if("3".equals(mGetDynamicBaseEntity.stype)){
				attention_layout.setVisibility(View.VISIBLE);
				trends_time.setVisibility(View.GONE);
				setAtentionStatus(attention_textview, attention_layout, false);
				attention_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						requestFAttention(attention_textview,attention_layout);
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
			}else{
				if("2".equals(mGetDynamicBaseEntity.stype)){
					attention_layout.setVisibility(View.VISIBLE);
					trends_time.setVisibility(View.GONE);
					setAtentionStatus(attention_textview, attention_layout, true);
					attention_layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							requestFAttention(attention_textview,attention_layout);
							SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
						}
					});
				}else{
					attention_layout.setVisibility(View.GONE);
					trends_time.setVisibility(View.VISIBLE);
					attention_layout.setOnClickListener(null);
				}
			}

			// The colour set here is also the praise state that the click handler reads back:
			// ff401a means praised and 999999 means not praised.
			String mPraiseString="";
			if("1".equals(mGetDynamicBaseEntity.ispraise)){
				mPraiseString=getString(R.string.tlive_trends_alreadypraise);
				praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_select);
				trends_praise_count_tv.setTextColor(getResources().getColor(R.color.ue_color_ff401a));

			}else{
				mPraiseString=getString(R.string.tlive_trends_praise);
				praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_unselect);
				trends_praise_count_tv.setTextColor(getResources().getColor(R.color.ue_color_999999));
			}
			
			// A count above zero is shown as a number. Zero, a negative value or non-numeric text
			// shows the matching praise label instead.
			if(CommonData.isNumeric(mGetDynamicBaseEntity.pcount)){
				int pcount=Integer.parseInt(mGetDynamicBaseEntity.pcount);
				if(pcount>0){
					trends_praise_count_tv.setText(""+pcount);
				}else{
					trends_praise_count_tv.setText(mPraiseString);
				}
			}else{
				trends_praise_count_tv.setText(mPraiseString);
			}
			
			
			if("1".equals(mGetDynamicBaseEntity.isforward)){
				forward_imageview.setBackgroundResource(R.drawable.dynamic_forword_select);
				forward_textview.setTextColor(getResources().getColor(R.color.ue_color_ff401a));
			}else{
				forward_imageview.setBackgroundResource(R.drawable.dynamic_forword_unselect);
				forward_textview.setTextColor(getResources().getColor(R.color.ue_color_999999));
			}
			if(CommonData.isNumeric(mGetDynamicBaseEntity.fcount)){
				int fcount=Integer.parseInt(mGetDynamicBaseEntity.fcount);
				if(fcount>0){
					forward_textview.setText(""+fcount);
				}else{
					forward_textview.setText(getString(R.string.dynamic_forward));
				}
			}else{
				forward_textview.setText(getString(R.string.dynamic_forward));
			}

			trends_see_all_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			// The see-all line appears only for more than 10 comments: "11" shows it with the
			// count filled in, while "10" or non-numeric text hides it.
			if(!TextUtils.isEmpty(mGetDynamicBaseEntity.ccount)&&CommonData.isNumeric(mGetDynamicBaseEntity.ccount)){
				if(Integer.parseInt(mGetDynamicBaseEntity.ccount)>10){
					trends_see_all_tv.setVisibility(View.VISIBLE);
					trends_see_all_tv.setText(String.format(getString(R.string.tlive_trends_see_all), ""+mGetDynamicBaseEntity.ccount));
				}else{
					trends_see_all_tv.setVisibility(View.GONE);
				}
			}else{
				trends_see_all_tv.setVisibility(View.GONE);
			}

			final TextView mPraiseCountTv=trends_praise_count_tv;
			final ImageView mPraiseImageView=praise_imageview;
			// The current text color tells whether the dynamic is already praised
			trends_praise_count_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mLoginEntity==null){
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					int mColor=mPraiseCountTv.getCurrentTextColor();
					// Grey means not yet praised. The count goes up at once, for example "4" to
					// "5", the icon turns red, and a request of type "0" is sent. Red reverses
					// this ("5" to "4", showing the label when it reaches 0) and sends type "1".
					// Any other colour changes nothing.
					if(getResources().getColor(R.color.ue_color_999999)==mColor){
						mGetDynamicBaseEntity.ispraise="1";
						if(CommonData.isNumeric(mGetDynamicBaseEntity.pcount)){
							int pcount=Integer.parseInt(mGetDynamicBaseEntity.pcount)+1;
							mGetDynamicBaseEntity.pcount=""+pcount;
							if(pcount>0){
								mPraiseCountTv.setText(mGetDynamicBaseEntity.pcount);
							}else{
								mPraiseCountTv.setText(getString(R.string.tlive_trends_alreadypraise));
							}
						}else{
							mPraiseCountTv.setText(getString(R.string.tlive_trends_alreadypraise));
						}
						
						mPraiseImageView.setBackgroundResource(R.drawable.dynamic_praise_select);
						mPraiseCountTv.setTextColor(getResources().getColor(R.color.ue_color_ff401a));
						requestDynamicPraise("0", mPraiseImageView, mPraiseCountTv);
					}else if(getResources().getColor(R.color.ue_color_ff401a)==mColor){
						mGetDynamicBaseEntity.ispraise="0";
						if(CommonData.isNumeric(mGetDynamicBaseEntity.pcount)){
							int pcount=Integer.parseInt(mGetDynamicBaseEntity.pcount)-1;
							mGetDynamicBaseEntity.pcount=""+pcount;
							if(pcount>0){
								mPraiseCountTv.setText(mGetDynamicBaseEntity.pcount);
							}else{
								mPraiseCountTv.setText(getString(R.string.tlive_trends_praise));
							}
						}else{
							mPraiseCountTv.setText(getString(R.string.tlive_trends_praise));
						}
						mPraiseImageView.setBackgroundResource(R.drawable.dynamic_praise_unselect);
						mPraiseCountTv.setTextColor(getResources().getColor(R.color.ue_color_999999));
						requestDynamicPraise("1", mPraiseImageView, mPraiseCountTv);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			// A tap on the comment button clears any reply target, so the next send is a top-level
			// comment with pid and position -1.
			trends_comment_layout.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					if(mLoginEntity!=null){
						mPid="-1";
						resetPositionData();
						showKeyBoard("-1", null);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});

			// Forwarding is refused with a toast for the viewer's own dynamic and for one already
			// forwarded. Otherwise SendTrendsActivity opens with request code 901. The forward
			// count itself is updated by the "forwoaddynamic" broadcast.
			trends_forward_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mLoginEntity!=null){
						if(mGetDynamicBaseEntity.userid.equals(mLoginEntity.userid)){
							mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.dynamic_noforwardmyself));
						}else{
							if("1".equals(mGetDynamicBaseEntity.isforward)){
								mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.dynamic_noforwarddouble));
							}else{
								Intent mSendDynamicIntent=new Intent(TLiveDynamicDetailsActivity.this, SendTrendsActivity.class);
								mSendDynamicIntent.putExtra("entity", mGetDynamicBaseEntity);
								mSendDynamicIntent.putExtra("postion", mPosition);
								mSendDynamicIntent.putExtra("isforward", true);
								startActivityForResult(mSendDynamicIntent, 901);
							}
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
			
			// Same number-or-label rule as praise: a count of 0 or non-numeric text shows the
			// comment label.
			if(CommonData.isNumeric(mGetDynamicBaseEntity.ccount)){
				int ccount=Integer.parseInt(mGetDynamicBaseEntity.ccount);
				if(ccount>0){
					trends_comment_count_tv.setText(""+ccount);
				}else{
					trends_comment_count_tv.setText(getString(R.string.tlive_trends_comment));
				}
			}else{
				trends_comment_count_tv.setText(getString(R.string.tlive_trends_comment));
			}
			
			// isdelete "1" shows the delete button. The delete request is sent only after a
			// confirmation dialog reports success.
			if("1".equals(mGetDynamicBaseEntity.isdelete)){
				trends_delete_layout.setVisibility(View.VISIBLE);
				trends_delete_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mMyDialog.getAlertDialog(TLiveDynamicDetailsActivity.this,
								getString(R.string.tlive_liveroom_deletedy), 
								getString(R.string.tlive_liveroom_deletedydes),null, true, new TLiveCommonListener() {
									@Override
									public void commonCallback(boolean isSuccess,
											CommonEntity mCommonEntity) {
										if(isSuccess)
										{
											requestDelMyDynamic(mGetDynamicBaseEntity);
										}
									}
								});
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
			}else{
				trends_delete_layout.setVisibility(View.GONE);
				trends_delete_layout.setOnClickListener(null);
			}

			// istipblack "1" shows the top-right menu for the author. All four of its callbacks
			// are empty here.
			if("1".equals(mGetDynamicBaseEntity.istipblack)){
				pop_imageview.setVisibility(View.VISIBLE);
				pop_imageview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						UserinfoTopRightPopLogic.getInstance(TLiveDynamicDetailsActivity.this).showPopupWindowById(mGetDynamicBaseEntity.userid, new UserinfoTopRightPopLogic.CallBack() {
							@Override
							public void onDestory() {
							}
							@Override
							public void callWhistleBlowing() {
							}
							@Override
							public void callToblack() {
							}
							@Override
							public void callAboutAtention(String isattention) {
							}
						});
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}else{
				pop_imageview.setVisibility(View.GONE);
				pop_imageview.setOnClickListener(null);
			}
		}

		// The divider is set to 1px high, full width and with no left margin on every call, even
		// when the entity is null.
		View mGridViewImg = addGridHeaderView.findViewById(R.id.dynamicline_view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mLayoutParams.leftMargin=0;
		mGridViewImg.setLayoutParams(mLayoutParams);
		return addGridHeaderView;
	}

	/**
	 * Deletes this dynamic on the server. A result of "1" sets isDelete, shows a toast and
	 * finishes, so the "resetdynamic" broadcast sent from onDestroy carries isdelete true. Any
	 * other reply, including null, only shows the failure toast.
	 */
	private void requestDelMyDynamic(final GetDynamicBaseEntity mDynamicBaseEntity){
		DelMyDynamicRq mDelMyDynamicRq=new DelMyDynamicRq();
		if(mLoginEntity!=null){
			mDelMyDynamicRq.userid=mLoginEntity.userid;
			mDelMyDynamicRq.p=mLoginEntity.password;
		}else{
			mDelMyDynamicRq.userid="-1";
			mDelMyDynamicRq.p="-1";
		}
		mDelMyDynamicRq.did=mDynamicBaseEntity.did;
		mDelMyDynamicRq.version=UpdataVersionLogic.mCurrentVersion;
		mDelMyDynamicRq.channelID=LocalInformation.getChannelId(this);
		mDelMyDynamicRq.deviceid=LocalInformation.getUdid(this);

		HttpRequest.requestDelMyDynamic(mDelMyDynamicRq, new ResponseListener() {
		    @Override
		    public void responseCallback(boolean sSuccess, BaseEntity mBaseEntity,String failReason) {
		        DelMyDynamicRs mDelMyDynamicRs=(DelMyDynamicRs) mBaseEntity;
		        if(mDelMyDynamicRs!=null&&"1".equals(mDelMyDynamicRs.result)){
		            isDelete=true;
		            mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.tlive_trends_delsuccess));
		            finish();
		        }else{
		            mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.tlive_trends_delfail));
		        }
		    }
		});
	}
	
	/**
	 * Holds its last value, so an empty or unknown stype reuses the previous decision, which
	 * starts as "1".
	 */
	private String attiontype="1";
	/**
	 * stype "3" maps to attiontype "1" and draws the followed look, and "2" maps to "2" and draws
	 * the not-followed look. Each is the opposite of what the bind drew for that stype. stype
	 * itself is left unchanged.
	 */
	private void requestFAttention(final TextView attention_textview, final LinearLayout attention_layout){
		if(mGetDynamicBaseEntity==null){
			return;
		}
		if(mGetDynamicBaseEntity!=null&&!TextUtils.isEmpty(mGetDynamicBaseEntity.stype)){
			if("3".equals(mGetDynamicBaseEntity.stype)){
				attiontype="1";
			}else if("2".equals(mGetDynamicBaseEntity.stype)){
				attiontype="2";
			}
		}
		
		if("1".equals(attiontype)){
			setAtentionStatus(attention_textview,attention_layout,true);
		}else if("2".equals(attiontype)){
			setAtentionStatus(attention_textview,attention_layout,false);
		}
	}

	/**
	 * The text stays white in both states. Only the label and the background drawable change.
	 */
	private void setAtentionStatus(TextView attention_textview,LinearLayout attention_layout, boolean isattention){
		if(isattention){
			attention_textview.setText(getString(R.string.tlive_live_alreadyattention));
			attention_textview.setTextColor(getResources().getColor(R.color.white));
			attention_layout.setBackgroundResource(R.drawable.tlive_dyardyattention_bg);
		}else{
			attention_textview.setText(getString(R.string.tlive_live_addattention));
			attention_textview.setTextColor(getResources().getColor(R.color.white));
			attention_layout.setBackgroundResource(R.drawable.tlive_dyattention_bg);
		}
	}
	
	/**
	 * type "0" asks to praise and "1" to cancel, as passed by the click handler. The reply's
	 * key.type decides the final look: "1" means unpraised and anything else means praised. Both
	 * use the pcount the click already adjusted. A null reply or key leaves the immediate change
	 * as it is.
	 */
	private void requestDynamicPraise(String type,final ImageView mPraiseImageView,final TextView mPraiseCountTv){
		DynamicPraiseRq mDynamicPraiseRq=new DynamicPraiseRq();
		if(mLoginEntity!=null){
			mDynamicPraiseRq.userid=mLoginEntity.userid;
			mDynamicPraiseRq.p=mLoginEntity.password;
			mDynamicPraiseRq.username=mLoginEntity.username;
		}else{
			mDynamicPraiseRq.userid="-1";
			mDynamicPraiseRq.p="-1";
			mDynamicPraiseRq.username="-1";
		}

		mDynamicPraiseRq.publicid=mGetDynamicBaseEntity.userid;
		mDynamicPraiseRq.type=type;
		mDynamicPraiseRq.did=mGetDynamicBaseEntity.did;

		mDynamicPraiseRq.version=UpdataVersionLogic.mCurrentVersion;
		mDynamicPraiseRq.channelID=LocalInformation.getChannelId(this);
		mDynamicPraiseRq.deviceid=LocalInformation.getUdid(this);
		HttpRequest.requestDynamicPraise(mDynamicPraiseRq, new ResponseListener() {
		    @Override
		    public void responseCallback(boolean sSuccess, BaseEntity mBaseEntity,String failReason) {
		        DynamicPraiseRs mDynamicPraiseRs=(DynamicPraiseRs) mBaseEntity;
		        if(mDynamicPraiseRs!=null&&mDynamicPraiseRs.key!=null){
		            String praisecount="";
		            String praisedes="";
		            if("1".equals(mDynamicPraiseRs.key.type)){
		                mGetDynamicBaseEntity.ispraise="0";

		                praisecount=mGetDynamicBaseEntity.pcount;
		                praisedes=getString(R.string.tlive_trends_praise);
		                mPraiseImageView.setBackgroundResource(R.drawable.dynamic_praise_unselect);
		                mPraiseCountTv.setTextColor(getResources().getColor(R.color.ue_color_999999));
		            }else {
		                mGetDynamicBaseEntity.ispraise="1";
		                praisecount=mGetDynamicBaseEntity.pcount;
		                praisedes=getString(R.string.tlive_trends_alreadypraise);
		                mPraiseImageView.setBackgroundResource(R.drawable.dynamic_praise_select);
		                mPraiseCountTv.setTextColor(getResources().getColor(R.color.ue_color_ff401a));
		            }
		            if(CommonData.isNumeric(praisecount)){
		                int pcount=Integer.parseInt(praisecount);
		                if(pcount>0){
		                    mPraiseCountTv.setText(""+pcount);
		                }else{
		                    mPraiseCountTv.setText(praisedes);
		                }
		            }else{
		                mPraiseCountTv.setText(praisedes);
		            }
		        }
		    }
		});
	}

	/**
	 * The reply target from the extras. It stays empty unless the caller supplied it.
	 */
	private String mSelectInterface="";
	private String mSelectFriendID="";
	private String mSelectFriendName="";
	private String mSelectPid="";
	private boolean isUpKeyBoard=false;
	private FaceListAdapter mFaceListAdapter;
	private RelativeLayout chatroom_face_layout;
	private Button chatting_face_btn;
	private BackEditText send_msg;
	private LinearLayout send;
	private TextView send_textview;
	private View click_view;

	/**
	 * These two are built in onCreate before init, because the dtype "2" and "3" branches of the
	 * header bind assign them to the picture block.
	 */
	private RelativeLayout.LayoutParams mTLayoutParams;
	private RelativeLayout.LayoutParams mZeroLayoutParams;
	private int mScreenHight=0;
	/**
	 * Wires the comment bar: the touch area that closes input, the text box and its back and text
	 * listeners, the send button, and the emoji pager with its indicator dots.
	 */
	private void sendDynamicCommentLayout(){
		mScreenHight=PhoneInformationUtil.getInstance(this).getScreenH();

		click_view=findViewById(R.id.click_view);
		// A touch here closes the keyboard and the face panel and clears the reply target if the
		// box is empty. It returns false, so the touch is not consumed by this listener.
		click_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				shutdownKeyBoard(true);
				return false;
			}
		});

		chatting_face_btn =(Button) findViewById(R.id.chatting_face_btn);
		chatting_face_btn.setOnClickListener(this);

		send=(LinearLayout) findViewById(R.id.send);
		send.setOnClickListener(this);
		send_textview=(TextView) findViewById(R.id.send_textview);
		send_msg=(BackEditText) findViewById(R.id.send_msg);
		// When the box reports back, input is closed in the same way. A typed draft keeps its
		// reply target, and only an empty box drops it.
		send_msg.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView textView) {
				isShowKey=false;
				send_msg.setCursorVisible(false);
				send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				if(TextUtils.isEmpty(send_msg.getText().toString())){
					resetPositionData();
				}
			}
		});
		send_msg.setOnClickListener(this);
		send_msg.setHint("发表评论");
		// The send button looks active while the box has text and inactive when it is empty,
		// including after send clears it.
		send_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!TextUtils.isEmpty(s)&&s.length()>0){
					send_textview.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
				}else{
					send_textview.setBackgroundResource(R.drawable.ue_idgoods_ratio_bg);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		chatroom_face_layout=(RelativeLayout) findViewById(R.id.chatroom_face_layout);
		chatroom_face_layout.setBackgroundResource(R.color.ue_daynight_accountmanage_line);
		// The face adapter is built once over the shared emoji pages, and its callback writes into
		// send_msg.
		if(mFaceListAdapter==null){
			mFaceListAdapter=new FaceListAdapter(this,EmojiSpecies.getInstance().mEmoPages, new UyiCommonCallBack() {
				@Override
				public void commonCallback(boolean isSuccess,
						String successDescription, String failReason) {
					// One fixed id from the face panel stands for delete: it sends a KEYCODE_DEL
					// key press to the box. Every other id is parsed as an int resource id
					// and inserted as an emoji, so a non-numeric value would throw here.
					if(successDescription.equals("" + R.drawable.facedelete)){
						send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					}else {
						// The text form comes from SwitcheSpan and the id is parsed as the
						// drawable resource for insertIcon.
						insertIcon(SwitcheSpan.getEmojiResIdTo16(successDescription),Integer.parseInt(successDescription));
					}
				}
			});
		}

		ChildViewPagerView mChatroomViewPager=(ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
		mChatroomViewPager.setAdapter(mFaceListAdapter);
		mChatroomViewPager.setCurrentItem(0);
		mChatroomViewPager.setPageMargin(0);
		// Only positions 0 and 1 update the three indicator dots. Any later page leaves the dots
		// as they were.
		mChatroomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				if(position==0){
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				}else if(position==1){
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_select);
				}else if(position==1){
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_select);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private boolean isShowKey=false;
	/**
	 * Puts the bar in typing state and opens the keyboard. The reply hint is set only when pid and
	 * username are both non-empty and the field mPid is not "-1", so callers must set mPid before
	 * calling. Otherwise the current hint stays.
	 */
	private void showKeyBoard(String pid,String username){
		isShowKey=true;
		send_msg.setCursorVisible(true);
		send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
		chatroom_face_layout.setVisibility(View.GONE);
		chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
		SystemControllerUtil.getInstance(this).startKeybroad( chatroom_face_layout);

		if(!TextUtils.isEmpty(pid)&&!"-1".equals(mPid)&&!TextUtils.isEmpty(username)){
			send_msg.setHint("回复 " +username);
		}
	}

	/**
	 * Closes the keyboard and the face panel. When isResumeData is true and the box is empty, the
	 * reply target is cleared too, so the next send is top-level.
	 */
	private void shutdownKeyBoard(boolean isResumeData){
		isShowKey=false;
		chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
		chatroom_face_layout.setVisibility(View.GONE);
		SystemControllerUtil.getInstance(this).shutdownKeybroad(send_msg);
		send_msg.setCursorVisible(false);
		send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
		if(isResumeData){
			if(TextUtils.isEmpty(send_msg.getText().toString())){
				resetPositionData();
			}
		}
	}

	/**
	 * The "-1" values mean a top-level comment. mPosition -1 also makes the send path reload the
	 * list instead of inserting the comment locally.
	 */
	private void resetPositionData(){
		mPosition=-1;
		mPid="-1";
		mCruserid="-1";
		mCrusername="-1";

		send_msg.setText("");
		send_msg.setHint("发表评论");
	}

	/**
	 * A pid other than "-1" makes the next send a reply to that comment, together with mCruserid
	 * and mCrusername.
	 */
	private String mPid="-1";
	private int mPosition=-1;
	private String mCruserid;
	private String mCrusername;

	/**
	 * Sends the box text as a comment or reply. The reply handler either refreshes the list
	 * (position -1) or, on result "1", puts a local comment at the top of mList, raises ccount by
	 * one and rebinds the header. In both cases it closes the keyboard. The box is cleared right
	 * after sending, before any reply arrives.
	 */
	private void requestPublicComment() {
		if(mGetDynamicBaseEntity==null){
			return;
		}
		final PublicCommentRq mPublicCommentRq=new PublicCommentRq();
		mPublicCommentRq.position=mPosition;
		if(mLoginEntity!=null){
			mPublicCommentRq.userid=mLoginEntity.userid;
			mPublicCommentRq.p=mLoginEntity.password;
			mPublicCommentRq.username=mLoginEntity.username;
		}else{
			mPublicCommentRq.userid="-1";
			mPublicCommentRq.p="-1";
			mPublicCommentRq.username="-1";
		}
		// The reply fields are sent only while mPid holds a real pid. Otherwise all three go as
		// "-1".
		if(!"-1".equals(mPid)&&!TextUtils.isEmpty(mPid)){
			mPublicCommentRq.pid=mPid;
			mPublicCommentRq.cruserid=mCruserid;
			mPublicCommentRq.crusername=mCrusername;
		}else{
			mPublicCommentRq.pid="-1";
			mPublicCommentRq.cruserid="-1";
			mPublicCommentRq.crusername="-1";
		}

		mPublicCommentRq.publicid=mGetDynamicBaseEntity.userid;
		mPublicCommentRq.did=mGetDynamicBaseEntity.did;
		// Emoji spans become smile text first, and sensitive words are then replaced with "*". The
		// same content is reused below for the local copy.
		mPublicCommentRq.content=SensitiveWordsUtils.getInstant(this).filterSensitiveWord(SwitcheSpan.getSmileStr(send_msg.getText().toString()), "*");
		mPublicCommentRq.version=UpdataVersionLogic.mCurrentVersion;
		mPublicCommentRq.channelID=LocalInformation.getChannelId(this);
		mPublicCommentRq.deviceid=LocalInformation.getUdid(this);
		new HttpMessage(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The refresh happens whatever the result, because the list and header are
				// reloaded from the server.
				if(mPublicCommentRq.position==-1){
					getOnHeaderRefresh();
				}else{
					PublicCommentRs mPublicCommentRs=(PublicCommentRs) (msg.getData().getParcelable("result"));
					if(mPublicCommentRs!=null&&"1".equals(mPublicCommentRs.result)){
						GetDynamicCEntity mGetDynamicCEntity=new GetDynamicCEntity();
						mGetDynamicCEntity.pid=mPublicCommentRs.key.pid;
						mGetDynamicCEntity.type=mPublicCommentRs.key.type;

						mGetDynamicCEntity.userid=mLoginEntity.userid;
						mGetDynamicCEntity.username=mLoginEntity.username;
						mGetDynamicCEntity.headurl=mLoginEntity.headiconurl;

						if(!TextUtils.isEmpty(mPublicCommentRq.pid)&&!"-1".equals(mPublicCommentRq.pid)){
							// For a reply, the local comment starts with a link whose href is the
							// Base64 of a small JSON holding the replied user's id. For example,
							// cruserid "100" encodes {'type':'1',id:'100','type':'1'}, followed by
							// the replied user's name and a colon.
							String mJSonString=new StringBuilder().append("{")
									.append("'type':'1'").append(",").append("id:'"+mPublicCommentRq.cruserid+"'")
									.append(",").append("'type':'1'").append("}").toString();
							byte[] mPasswordByte=mJSonString.getBytes();
							String mTitle="回复 <a href='"+Base64.encodeToString(mPasswordByte, Base64.DEFAULT)+"'>"+mPublicCommentRq.crusername+"</a>：";
							mGetDynamicCEntity.content =mTitle+SwitcheSpan.getSmileStr(mPublicCommentRq.content);
						}else{
							mGetDynamicCEntity.content =SwitcheSpan.getSmileStr(mPublicCommentRq.content);
						}
						// The time is built from the device clock, because the reply carries only
						// pid and type.
						mGetDynamicCEntity.time=CommonData.checkAddTimeWhole(""+System.currentTimeMillis());
						mList.add(0, mGetDynamicCEntity);
						mDynamicDetailsAdapter.notifyDataSetChanged();

						// ccount must hold a decimal integer here. For example, "7" becomes "8"
						// before the header is rebound.
						mGetDynamicBaseEntity.ccount=""+(Integer.parseInt(mGetDynamicBaseEntity.ccount)+1);
						addGridHeaderLayout(mGetDynamicBaseEntity);
					}
				}
				shutdownKeyBoard(true);
			}
		}, 10173, mPublicCommentRq);

		// Clearing the box fires the text watcher, which switches the send button back to its
		// inactive background.
		send_msg.setText("");
	}

	/**
	 * Builds a span with a 20dp drawable over all of txt and inserts it at the cursor, or replaces
	 * the selected range. The cursor moves past the insert only when the new position is 50 or
	 * less. For example, cursor 10 with a six-character txt moves to 16. Any exception, such as an
	 * unknown rid, leaves the box as it was.
	 */
	public void insertIcon(String txt,int rid){
		try {
			SpannableString ss=new SpannableString(txt);
			Drawable d=getResources().getDrawable(rid);
			d.setBounds(0, 0, DipUtils.dip2px(this, 20), DipUtils.dip2px(this, 20));
			ImageSpan span=new ImageSpan(d,ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int start=send_msg.getSelectionStart();
			int end=send_msg.getSelectionEnd();
			if(start==end){
				send_msg.getText().insert(start, ss);
			}else {
				send_msg.getText().replace(start, end, ss);
			}
			start+=ss.length();
			if(start<=50){
				send_msg.setSelection(start);
			}
		} catch (Exception e) {

		}
	}
	
	// Rejects spaces and line breaks typed into the comment box
	InputFilter mFilter = new InputFilter() {
		// Only a source that is exactly one space or one newline is dropped. Pasted text that
		// contains spaces passes through, and returning null keeps the input as typed.
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.equals(" ") || source.toString().contentEquals("\n"))
				return "";
			else
				return null;
		}
	};

	private int mLastDiff=0;
	/**
	 * Runs on the main thread. 1 reopens the keyboard, 2 shows the face panel, 3 hides the
	 * keyboard when nothing is showing, 10172 handles the details reply, 5 and 7 open a reply or
	 * comment, and 6 ticks the send cooldown. Returning false lets the Handler's own handleMessage
	 * run after this callback.
	 */
	private Handler mUIHandler=new Handler(new Handler.Callback() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Sent 100 ms after the face panel closes, so the keyboard opens only once the panel
			// is gone.
			case 1:
				send_msg.setCursorVisible(true);
				send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
				SystemControllerUtil.getInstance(TLiveDynamicDetailsActivity.this).startKeybroad(chatting_face_btn);
				break;
			// Sent 150 ms after the keyboard is asked to close, so the face panel does not appear
			// on top of a keyboard that is still closing.
			case 2:
				send_msg.setCursorVisible(true);
				send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
				chatroom_face_layout.setVisibility(View.VISIBLE);
				break;
			// Hides the keyboard only when the state says neither the keyboard nor the face panel
			// is meant to be showing.
			case 3:
				if(!isShowKey&&chatroom_face_layout.getVisibility()==View.GONE){
					dismiss();
				}
				break;
			case 10172:
				GetdydetailsRs mGetdydetailsRs=(GetdydetailsRs) msg.getData().getParcelable("result");
				if(mGetdydetailsRs!=null){
					// Result "0" shows the server's message as an error and ends loading.
					if("0".equals(mGetdydetailsRs.result)){
						setDataShow(true,mGetdydetailsRs.msg);
						requestLoadComplete(true);
					}else{
						loadingResetShow(R.id.grid_view_with_header_and_footer);
						
						// On a header refresh the entity is replaced and the header is rebound, so
						// counts and flags follow the server. The auth data caps the comment
						// length and bans single spaces and newlines. For example, limit "140"
						// allows at most 140 characters.
						if(isHeaderRefresh()){
							if(mGetdydetailsRs.key!=null){
								mGetDynamicBaseEntity=mGetdydetailsRs.key;
								addGridHeaderLayout(mGetDynamicBaseEntity);
							}
							
							if(mGetdydetailsRs.authkey!=null){
								mGetDynamicAuthEntity=mGetdydetailsRs.authkey;
								
								if(CommonData.isNumeric(mGetDynamicAuthEntity.limit)){
									int limit=Integer.valueOf(mGetDynamicAuthEntity.limit);
									send_msg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(limit),mFilter});
								}
								
								// An auth isdelete of "2" means the dynamic no longer exists, so
								// the screen shows a toast and closes.
								if("2".equals(mGetDynamicAuthEntity.isdelete)){
									mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.dynamic_delete));
									finish();
								}
							}

							// A header refresh replaces the whole list. With no comments the
							// header alone is shown if an entity came back, and the no-data
							// message is shown otherwise.
							if(mGetdydetailsRs.clist.size()>0){
								mList.clear();
								mList.addAll(mGetdydetailsRs.clist);
								setDataShow(false, null);
							}else{
								mList.clear();
								if(mGetdydetailsRs.key!=null){
									setDataShow(false, null);
								}else{
									setDataShow(true,getResources().getString(R.string.error_nodata));
								}
							}
						}else{
							// A later page appends to the list. An empty or missing page marks
							// loading as finished and breaks out before notifyDataSetChanged.
							if(mGetdydetailsRs.clist!=null&&mGetdydetailsRs.clist.size()>0){
								mList.addAll(mGetdydetailsRs.clist);
								setDataShow(false, null);
							}else{
								requestLoadComplete(true);
								break;
							}
						}
						// false tells the superclass that more pages may follow.
						requestLoadComplete(false);
						if(mDynamicDetailsAdapter!=null){
							mDynamicDetailsAdapter.notifyDataSetChanged();
						}
					}
				}else {
					// A null result shows the server-busy message.
					setDataShow(true,getResources().getString(R.string.liveroom_res_serverbuzy));
					requestLoadComplete(true);
				}
				break;
			// Opens a reply to the comment given in the extras. mPosition -1 makes the list reload
			// after sending.
			case 5:
				if("hallmessage".equals(mSelectInterface)){
					mPosition=-1;
					mPid=mSelectPid;
					mCruserid=mSelectFriendID;
					mCrusername=mSelectFriendName;
					showKeyBoard(mSelectPid, mSelectFriendName);
				}
				break;
			case 6:
				// Send cooldown countdown, one tick per second
				if(msg.obj instanceof Integer){
					int num=(Integer) msg.obj;
					// Counts down from the auth time. For example, 3 shows the wait text with 3, 2
					// and 1 one second apart, with send disabled, and then 0 restores the label
					// and re-enables send.
					if(num>0){
						setUIHandler(6, num-1,1000);
						send.setEnabled(false);
						send_textview.setText(getString(R.string.chatroom_wait_send,String.valueOf(msg.obj)));
					}else{
						send_textview.setText(getString(R.string.chatroom_send_msg));
						send.setEnabled(true);
					}
				}
				break;
			// Sent from onCreate when isUpKeyBoard is set. It opens a top-level comment, but only
			// for a logged-in user.
			case 7:
				if(mLoginEntity!=null){
					mPid="-1";
					resetPositionData();
					showKeyBoard(mPid, null);
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Builds a message and posts it to mUIHandler after delayTime milliseconds. A delay of 0 runs
	 * it on the next pass of the main loop.
	 */
	private void setUIHandler(int what,Object obj,long delayTime){
		Message message=new Message();
		message.what=what;
		message.obj=obj;
		mUIHandler.sendMessageDelayed(message, delayTime);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
	/**
	 * "publiccomment" sets a reply target, including a list position that makes the send path
	 * insert the reply locally instead of refreshing. The other two actions adjust a count on the
	 * entity and rebind the header.
	 */
	class DynamicDetailsBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("publiccomment".equals(intent.getAction())){
				Bundle mBundle=intent.getExtras();
				if(mBundle!=null){
					mPosition=mBundle.getInt("position");
					mPid=mBundle.getString("pid");
					mCruserid=mBundle.getString("cruserid");
					mCrusername=mBundle.getString("crusername");
					showKeyBoard(mPid, mCrusername);
				}
			}else if("deletecomment".equals(intent.getAction())) {
				// ccount must be a decimal integer. For example, "5" becomes "4".
				mGetDynamicBaseEntity.ccount=""+(Integer.parseInt(mGetDynamicBaseEntity.ccount)-1);
				addGridHeaderLayout(mGetDynamicBaseEntity);
			} else if("forwoaddynamic".equals(intent.getAction())) {
				// The forward count goes up by one and isforward becomes "1", so a second forward
				// tap shows the already-forwarded toast.
				mGetDynamicBaseEntity.fcount=""+(Integer.parseInt(mGetDynamicBaseEntity.fcount)+1);
				mGetDynamicBaseEntity.isforward="1";
				addGridHeaderLayout(mGetDynamicBaseEntity);
			}
		}
	}

	/**
	 * Back first closes the keyboard or the face panel, and only a back press with neither showing
	 * finishes the screen. The method returns false for every key without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isShowKey||chatroom_face_layout.getVisibility()==View.VISIBLE){
				shutdownKeyBoard(true);
			}else{
				TLiveDynamicDetailsActivity.this.finish();
			}
		}
		return false;
	}
	
	public void dismiss() {
		SystemControllerUtil.getInstance(this).shutdownKeybroad(send_msg);
	}
	/**
	 * Handles the back button, send, the face toggle and taps on the box, then reports the click
	 * to the Sensors Data tracking helper.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		// Empty text only shows a toast. Otherwise the comment is sent, and when the auth time is
		// numeric and not "-1" a cooldown starts at once. For example, "5" disables send for about
		// five seconds.
		case R.id.send:
			if(!TextUtils.isEmpty(send_msg.getText().toString())){
				requestPublicComment();

				if(mGetDynamicAuthEntity!=null&&
						!"-1".equals(mGetDynamicAuthEntity.time)&&
						CommonData.isNumeric(mGetDynamicAuthEntity.time)){
					setUIHandler(6, Integer.parseInt(mGetDynamicAuthEntity.time), 0);
				}
			}else{
				mMyDialog.getToast(TLiveDynamicDetailsActivity.this, getString(R.string.telletro_trends_replycontent));
			}
			break;
		// Toggles between the face panel and the keyboard. The delayed messages 1 and 2 let the
		// keyboard finish opening or closing before the panel changes.
		case R.id.chatting_face_btn:
			if(chatroom_face_layout.getVisibility()==View.VISIBLE){
				isShowKey=true;
				chatroom_face_layout.setVisibility(View.GONE);
				chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
				mUIHandler.sendEmptyMessageDelayed(1, 100);
			}else{
				isShowKey=false;
				chatting_face_btn.setBackgroundResource(R.drawable.dynamic_keyboard);
				SystemControllerUtil.getInstance(this).shutdownKeybroad(chatting_face_btn);
				mUIHandler.sendEmptyMessageDelayed(2, 150);
			}
			break;
		// A tap on the box always shows the cursor. It hides the face panel only when the state
		// says the keyboard is not meant to be showing.
		case R.id.send_msg:
			send_msg.setCursorVisible(true);
			send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
			if(!isShowKey){
				chatroom_face_layout.setVisibility(View.GONE);
			}
			chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Reports the latest entity, which may have been changed by a refresh, praise, comment or
	 * forward, together with the caller's list position and the delete flag, then unregisters the
	 * receiver registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		Intent mBroadcastIntent=new Intent("resetdynamic");
		mBroadcastIntent.putExtra("entity", mGetDynamicBaseEntity);
		mBroadcastIntent.putExtra("postion", mDyPosition);
		mBroadcastIntent.putExtra("isdelete", isDelete);
		sendBroadcast(mBroadcastIntent);

		if(mMainBroadcastReceiver!=null)
		{
			unregisterReceiver(mMainBroadcastReceiver);
		}
	}
}
