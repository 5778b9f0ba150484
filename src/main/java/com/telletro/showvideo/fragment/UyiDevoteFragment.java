/*
 * Shows a chat room's contribution boards in a fragment with four tabs: gift and balloon rankings,
 * the room's army-group occupation and ranking, and the guardian list. A tab tap or a look-model
 * change builds a request object carrying user, room, version, channel and device IDs. That
 * request goes to HttpMessage together with mHandler and a message code. The handler runs on the
 * activity's main looper, takes the parcelable "result" from the message, and uses the code to
 * pick a renderer that replaces the scroll view's content. mCurrentType names the selected tab and
 * is checked against returning contribution results. The loading and no-data overlays are toggled
 * around each request and response.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.adapter.UyiChatroomAGListAdapter;
import com.telletro.showvideo.adapter.UyiDevoteGurdianListAdapter;
import com.telletro.showvideo.chatroom.UyiDevoteListLogic;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAGListRq;
import com.telletro.showvideo.http.entity.GetRoomAGListRs;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRq;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRs;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRsEntity;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRq;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRs;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.view.MyGridView;

import java.util.ArrayList;

public class UyiDevoteFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Context for inflation, resources, device info and the handler's looper; only the
	 * four-argument constructor assigns it.
	 */
	private Activity mActivity;
	private TextView devotegift_textview, devoteballoon_textview,devoteguardian_textview,devotearmygroup_textview;
	private String lookModel;
	/**
	 * Selected tab code: "1" gift, "2" balloon, "0" army group, "3" guardian, following the
	 * onClick mapping. The initial "-1" matches no tab, so the first load always passes the type
	 * check in requestGetDevoteList.
	 */
	private String mCurrentType = "-1";
	private LinearLayout loading_layout;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private Handler mHandler;
	private ScrollView devotelist_scrollview;
	private ChatroomRsEntity mChatroomRs;
	private LoginEntity mLoginEntity;
	private View mRootView;
	/**
	 * Set the first time the fragment becomes visible, so the initial gift-board request is sent
	 * only once.
	 */
	private boolean isRunFragment = false;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Last army-group view built by showRoomAGData; once it is non-null, requestGetRoomAGList
	 * clears the scroll view before a new load.
	 */
	private View mRoomAGItemView;
	public DevoteGuardianCallBack mDevoteGuardianCallBack;
	/**
	 * Handed to the guardian grid adapter, which decides when to call it; this fragment never
	 * invokes it itself.
	 */
	public interface DevoteGuardianCallBack{
		public void devoteGuardianCallBack();
	}
	/**
	 * Public no-argument constructor that the fragment manager uses when re-creating the fragment;
	 * it assigns no fields.
	 */
	public UyiDevoteFragment(){
		
	}
	public UyiDevoteFragment( LoginEntity loginEntity,ChatroomRsEntity chatroomRs,DevoteGuardianCallBack devoteGuardianCallBack) {
		this.mChatroomRs = chatroomRs;
		this.mLoginEntity = loginEntity;
		mDevoteGuardianCallBack = devoteGuardianCallBack;
		initData();
	}
	/**
	 * Stores the activity, login, room and callback, then builds the image options and the
	 * main-looper handler, which depend on mActivity being set first.
	 */
	public UyiDevoteFragment( Activity activity,LoginEntity loginEntity,ChatroomRsEntity chatroomRs,DevoteGuardianCallBack devoteGuardianCallBack) {
		this.mActivity = activity;
		this.mChatroomRs = chatroomRs;
		this.mLoginEntity = loginEntity;
		mDevoteGuardianCallBack = devoteGuardianCallBack;
		initData();
	}
	/**
	 * Loads the first tab lazily, when a pager or host first marks the fragment visible, rather
	 * than at creation.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if (!isRunFragment) {
				isRunFragment = true;
				// Requests the gift board ("1") without marking a tab with setTabsBg, so the tab
				// drawables stay as the layout defines them.
				requestGetDevoteList("1",false);
			}
		}
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
	/**
	 * Prepares the shared image loader settings and the handler that receives every HTTP response
	 * for this fragment.
	 */
	public void initData(){
		mImageLoader = ImageLoader.getInstance();
		// Caches images in memory and on disk and honours EXIF orientation;
		// RoundedBitmapDisplayer(0) uses a corner radius of 0, so corners stay square.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
		// The handler is bound to the activity's main looper, so the view updates inside the
		// callback run on the UI thread whatever thread HttpMessage posts from.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// A null result is shown as a network error and "0" as no data. For "1" the
				// response is drawn and the loading overlay hidden. Any other result value changes
				// nothing.
				case 10088://贡献榜
					GetRoomDevoteListRs result = msg.getData().getParcelable("result");
					if (result == null) {
						nodatashow(false,mActivity.getString(R.string.error_network));
					} else {
						if ("0".equals(result.result)) {
							nodatashow(false,mActivity.getString(R.string.error_nodata));
						} else if ("1".equals(result.result)) {
							// Drops a response whose type no longer matches the selected tab. For
							// example, if the user taps balloon ("2") while a gift ("1") reply is
							// in flight, the late "1" reply is not drawn over the balloon board.
							if (!TextUtils.isEmpty(result.type) && mCurrentType.equals(result.type)) {
								showDevoteData(result,result.type);
							}
							isLoadingLayout(false);
						}
					}
					break;
				case 10080://房间军团列表
					GetRoomAGListRs getRoomAGListRs = msg.getData().getParcelable("result");
					if (getRoomAGListRs == null) {
						nodatashow(false,mActivity.getString(R.string.error_network));
					} else {
						if ("0".equals(getRoomAGListRs.result)) {
							nodatashow(false,mActivity.getString(R.string.error_nodata));
						} else if ("1".equals(getRoomAGListRs.result)) {
							showRoomAGData(getRoomAGListRs);
							isLoadingLayout(false);
						}
					}
					break;
				case 10105://守护列表
					GetRoomGuardianListRs roomGuardianListRs = msg.getData().getParcelable("result");
					if (roomGuardianListRs == null) {
						nodatashow(false,mActivity.getString(R.string.error_network));
					} else {
						if ("0".equals(roomGuardianListRs.result)) {
							nodatashow(false,mActivity.getString(R.string.error_nodata));
						} else if ("1".equals(roomGuardianListRs.result)) {
							showGuardianData(roomGuardianListRs);
							isLoadingLayout(false);
						}
					}
					break;
				}
				// Returning false lets Handler.handleMessage run as well; a plain Handler does
				// nothing there, so the message ends here.
				return false;
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters from the XML are not
		// applied against the container.
		mRootView  = inflater.inflate(R.layout.devote_listview, null);
		LinearLayout devotetype_layout = (LinearLayout) mRootView.findViewById(R.id.devotetype_layout);
		devotegift_textview = (TextView) mRootView.findViewById(R.id.devotegift_textview);
		devotegift_textview.setOnClickListener(this);
		devoteballoon_textview = (TextView) mRootView.findViewById(R.id.devoteballoon_textview);
		devoteballoon_textview.setOnClickListener(this);
		devoteguardian_textview = (TextView) mRootView.findViewById(R.id.devoteguardian_textview);
		devoteguardian_textview.setOnClickListener(this);
		devotearmygroup_textview = (TextView) mRootView.findViewById(R.id.devotearmygroup_textview);
		devotearmygroup_textview.setOnClickListener(this);
		
		loading_layout = (LinearLayout) mRootView.findViewById(R.id.audienceloading_layout);
		nodata_layout = (RelativeLayout) mRootView.findViewById(R.id.audiencenodata_layout);
		nodata_textview = (TextView) mRootView.findViewById(R.id.audiencennodata_textview);
		devotelist_scrollview = (ScrollView) mRootView.findViewById(R.id.devotelist_scrollview);
		devotetype_layout.setVisibility(View.VISIBLE);
		// Applies the night background now that mRootView exists; calls made before the view
		// existed were skipped by the null check.
		setViewShowStyle();
		return mRootView;
	}
	/**
	 * Stores the look model without restyling, for use before the view is built; returns this so
	 * it can be chained after construction.
	 */
	public UyiDevoteFragment setLookModel(String lookModel){
		this.lookModel = lookModel;
		return this;
	}
	/**
	 * Restyles the root for the new look model, then reloads whatever tab is selected so that
	 * rows, whose colours are fixed when built, are rebuilt in the new style. With mCurrentType
	 * still "-1" no request is sent.
	 */
	public UyiDevoteFragment changeLookModel(String lookModel){
		this.lookModel = lookModel;
		setViewShowStyle();
		setDayViewShowStyle();
		// isChangeColorStyle is passed as true because the type equals mCurrentType here and would
		// otherwise be skipped.
		if("1".equals(mCurrentType)||"2".equals(mCurrentType)){
			requestGetDevoteList(mCurrentType,true);
		}else if("0".equals(mCurrentType)) {
			requestGetRoomAGList();
		}else if("3".equals(mCurrentType)){
			requestGetRoomGuardianList();
		}
		return this;
	}
	/**
	 * Only sets the night background; the day background is set by setDayViewShowStyle, so
	 * changeLookModel calls both. Any exception is swallowed and the background left as it was.
	 */
	private void setViewShowStyle(){
		try {
			if(mActivity!=null&&mRootView!=null){
				if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)){
					mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));
				}
			}
		} catch (Exception e) {
		}
	}
	private void setDayViewShowStyle(){
		try {
			if(mActivity!=null&&mRootView!=null){
				if(LookModelUtil.isDayTimeStyle(mActivity, lookModel)){
					mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Requests one contribution board of the given type and records it as mCurrentType before the
	 * reply arrives, so the handler's type check accepts only this reply.
	 */
	private void requestGetDevoteList(String type,boolean isChangeColorStyle) {
		// The first test compares references. The literals passed from onClick are interned
		// constants, so tapping the already selected gift or balloon tab sends nothing. Type "3"
		// or a restyle always passes.
		if(type!=mCurrentType||"3".equals(type)||isChangeColorStyle){
			mCurrentType = type;
			// Without a room id no request is built and the network-error message is shown
			// instead.
			if (mChatroomRs == null || TextUtils.isEmpty(mChatroomRs.roomid)) {
				nodatashow(false,mActivity.getString(R.string.error_network));
			} else {
				isLoadingLayout(true);
				// Empties the scroll view before the request so the old board is not shown under
				// the loading overlay.
				if(devotelist_scrollview.getChildCount()>0){
					devotelist_scrollview.removeAllViews();
				}
				GetRoomDevoteListRq mGetDevoteDetailsRq = new GetRoomDevoteListRq();
				if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
					mGetDevoteDetailsRq.userid = mLoginEntity.userid;
				}else{
					// "-1" is sent as the user id when no login or user id is available.
					mGetDevoteDetailsRq.userid = "-1";
				}
				mGetDevoteDetailsRq.roomid = mChatroomRs.roomid;
				mGetDevoteDetailsRq.type = type;
				mGetDevoteDetailsRq.version = UpdataVersionLogic.mCurrentVersion;
				mGetDevoteDetailsRq.channelID = LocalInformation
						.getChannelId(mActivity);
				mGetDevoteDetailsRq.deviceid = LocalInformation
						.getUdid(mActivity);
				// Code 10088 is what the handler switches on, tying this reply to the devote
				// branch.
				new HttpMessage(mHandler, 10088, mGetDevoteDetailsRq);
			}
			
		}
	}
	/**
	 * Requests the room's army-group data, falling back to the stored login when none was passed
	 * in. Unlike the devote request, it has no same-tab check, so every tap reloads.
	 */
	private void requestGetRoomAGList(){
		if(mLoginEntity == null){
			mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		}
		if (mChatroomRs == null || TextUtils.isEmpty(mChatroomRs.roomid)) {
			nodatashow(false,mActivity.getString(R.string.error_network));
		} else {
			isLoadingLayout(true);
			if(mRoomAGItemView != null){
				devotelist_scrollview.removeAllViews();
			}
			GetRoomAGListRq mGetRoomAGListRq = new GetRoomAGListRq();
			if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
				mGetRoomAGListRq.userid = mLoginEntity.userid;
			}else{
				mGetRoomAGListRq.userid = "-1";
			}
			mGetRoomAGListRq.roomid = mChatroomRs.roomid;
			mGetRoomAGListRq.version = UpdataVersionLogic.mCurrentVersion;
			mGetRoomAGListRq.channelID = LocalInformation
					.getChannelId(mActivity);
			mGetRoomAGListRq.deviceid = LocalInformation
					.getUdid(mActivity);
			new HttpMessage(mHandler, 10080, mGetRoomAGListRq);
		}
		
	}
	/**
	 * Requests the guardian list. There is no room-id guard here: a missing room is sent as
	 * friendid "-1" rather than shown as an error.
	 */
	private void requestGetRoomGuardianList(){
		isLoadingLayout(true);
		if(devotelist_scrollview.getChildCount()>0){
			devotelist_scrollview.removeAllViews();
		}
		GetRoomGuardianListRq mGetRoomGuardianListRq = new GetRoomGuardianListRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			mGetRoomGuardianListRq.userid = mLoginEntity.userid;
		}else{
			mGetRoomGuardianListRq.userid = "-1";
		}
		if(mChatroomRs != null && !TextUtils.isEmpty(mChatroomRs.roomid)){
			mGetRoomGuardianListRq.friendid = mChatroomRs.roomid;
		}else{
			mGetRoomGuardianListRq.friendid = "-1";
		}
		mGetRoomGuardianListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetRoomGuardianListRq.channelID = LocalInformation
				.getChannelId(mActivity);
		mGetRoomGuardianListRq.deviceid = LocalInformation
				.getUdid(mActivity);
		// Code 10105 routes the reply to the guardian branch of the handler.
		new HttpMessage(mHandler, 10105, mGetRoomGuardianListRq);
	}
	/**
	 * Builds three stacked sections, today, week and month, each with its header image and five
	 * rows. It then swaps the whole stack into the scroll view in one step. An empty or null list
	 * still yields five blank rows per section.
	 */
	private void showDevoteData(GetRoomDevoteListRs mGetRoomDevoteListRs,String type) {
		LinearLayout totaldevote_layout = new LinearLayout(mActivity);
		totaldevote_layout.setOrientation(LinearLayout.VERTICAL);
		//今日榜
		View todaydevote_itemview = LayoutInflater.from(mActivity).inflate(R.layout.audience_listview_devotelist, null);
		ImageView todaydevote_imagevew = (ImageView) todaydevote_itemview.findViewById(R.id.devotelist_imageview);
		todaydevote_imagevew.setBackgroundResource(R.drawable.devotetoday_img);
		LinearLayout todayvalut_layout = (LinearLayout) todaydevote_itemview.findViewById(R.id.devotelistvalut_layout);
		if (mGetRoomDevoteListRs.todaylist != null && mGetRoomDevoteListRs.todaylist.size() > 0) {
			todayvalut_layout = getDevoteListView(todayvalut_layout, mGetRoomDevoteListRs.todaylist);
		} else {
			todayvalut_layout = getDevoteListView(todayvalut_layout, null);
		}
		totaldevote_layout.addView(todaydevote_itemview);
		//周榜
		View weekdevote_itemview = LayoutInflater.from(mActivity).inflate(R.layout.audience_listview_devotelist, null);
		ImageView weekdevote_imagevew = (ImageView) weekdevote_itemview.findViewById(R.id.devotelist_imageview);
		weekdevote_imagevew.setBackgroundResource(R.drawable.devoteweek_img);
		LinearLayout weekvalut_layout = (LinearLayout) weekdevote_itemview.findViewById(R.id.devotelistvalut_layout);
		if (mGetRoomDevoteListRs.weeklist != null && mGetRoomDevoteListRs.weeklist.size() > 0) {
			weekvalut_layout = getDevoteListView(weekvalut_layout, mGetRoomDevoteListRs.weeklist);
		} else {
			weekvalut_layout = getDevoteListView(weekvalut_layout, null);
		}
		totaldevote_layout.addView(weekdevote_itemview);
		//月榜
		View monthdevote_itemview = LayoutInflater.from(mActivity).inflate(R.layout.audience_listview_devotelist, null);
		ImageView monthdevote_imagevew = (ImageView) monthdevote_itemview.findViewById(R.id.devotelist_imageview);
		monthdevote_imagevew.setBackgroundResource(R.drawable.devotemonth_img);
		LinearLayout monthvalut_layout = (LinearLayout) monthdevote_itemview.findViewById(R.id.devotelistvalut_layout);
		if (mGetRoomDevoteListRs.monthlist != null && mGetRoomDevoteListRs.monthlist.size() > 0) {
			monthvalut_layout = getDevoteListView(monthvalut_layout, mGetRoomDevoteListRs.monthlist);
		} else {
			monthvalut_layout = getDevoteListView(monthvalut_layout, null);
		}
		totaldevote_layout.addView(monthdevote_itemview);
		// Clears again because the scroll view accepts only one child and could have gained one
		// since the request cleared it.
		devotelist_scrollview.removeAllViews();
		devotelist_scrollview.addView(totaldevote_layout);
	}

	/**
	 * Always appends exactly five rows to the given layout, one per rank index 0 to 4. For
	 * example, a list of two entries gives rows 0 and 1 from the data and rows 2 to 4 from blank
	 * entities. The returned layout is the same instance that was passed in.
	 */
	private LinearLayout getDevoteListView(LinearLayout mDevoteLayout,ArrayList<GetRoomDevoteListRsEntity> devoteParams) {
		for (int i = 0; i < 5; i++) {
			int index = i;
			View devotelist_itemview = null;
			UyiDevoteListLogic mDevoteListLogic = new UyiDevoteListLogic(mActivity);
			TextView devoterank_textview = null;	
			// Uses the real entry only when the index is inside the list and the entry at that
			// index is not null; otherwise a blank row keeps the rank position.
			if (devoteParams != null && index <= devoteParams.size()- 1&& devoteParams.get(index) != null) {
				GetRoomDevoteListRsEntity mDetailsRsEntity = devoteParams.get(index);
				devotelist_itemview = mDevoteListLogic.getDevoteItem(mDetailsRsEntity, index);
				devoterank_textview = (TextView) devotelist_itemview.findViewById(R.id.userinfo_username_textview);
				mDevoteLayout.addView(devotelist_itemview);
			} else {
				// A blank entity with an empty userid is passed so getDevoteItem still renders the
				// rank slot.
				GetRoomDevoteListRsEntity mDetailsRsEntity = new GetRoomDevoteListRsEntity();
				mDetailsRsEntity.userid = "";
				devotelist_itemview = mDevoteListLogic.getDevoteItem(mDetailsRsEntity,index);
				devoterank_textview = (TextView) devotelist_itemview.findViewById(R.id.userinfo_username_textview);
				mDevoteLayout.addView(devotelist_itemview);
			}
			// The name text turns white in night style; in any other style it uses the chat room
			// button colour.
			if(LookModelUtil.isNightTimeStyle(mActivity, lookModel) && devoterank_textview != null){
				devoterank_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			}else{
				devoterank_textview.setTextColor(mActivity.getResources().getColor(R.color.chatroom_buttom_util));
			}
			
		}
		return mDevoteLayout;
	}
	/**
	 * 展示房间军团信息
	 * @param getRoomAGListRs
	 */
	private void showRoomAGData(GetRoomAGListRs getRoomAGListRs) {
		// Builds the army-group page with two parts: the current occupier on top and the real-time
		// ranking grid below. It then replaces the scroll view's content with it and keeps the
		// view in mRoomAGItemView.
		mRoomAGItemView = LayoutInflater.from(mActivity).inflate(R.layout.audience_listview_giftballoonitem, null);//房间军团界面
        TextView devotebg1_textview = mRoomAGItemView.findViewById(R.id.devotebg1_textview);//当前占领军团  字体颜色随模式改变
        devotebg1_textview.setText(mActivity.getString(R.string.chatroom_res_currentoccag));
		LinearLayout todaydevote_layout = (LinearLayout) mRoomAGItemView.findViewById(R.id.todaydevote_layout);//占领者资料
        TextView devotebg2_textview = mRoomAGItemView.findViewById(R.id.devotebg2_textview);//实时排名标题 字体颜色随模式改变
        // The ranking title mixes two colours through HTML font tags: the title itself and a grey
        // description after it.
        devotebg2_textview.setText(Html.fromHtml("<font color='#4d4d4d'>"+mActivity.getString(R.string.chatroom_res_rankingontime)+"</font><font color='#999999'>"+mActivity.getString(R.string.chatroom_res_rankingontimedes)+"</font>"));
		LinearLayout totaldevote_layout = (LinearLayout) mRoomAGItemView.findViewById(R.id.totaldevote_layout);//实时排名列表
		todaydevote_layout = showCurrentOccRoomData(todaydevote_layout,getRoomAGListRs);
		totaldevote_layout = showRoomAGListOnTimeRankingData(totaldevote_layout,getRoomAGListRs);
		// Night style turns the occupier label white, the title white on the night background, and
		// the header strip dark. Day style uses dark text on a light grey background.
		if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            devotebg1_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
            devotebg2_textview.setText(Html.fromHtml("<font color='#ffffff'>"+mActivity.getString(R.string.chatroom_res_rankingontime)+"</font><font color='#999999'>"+mActivity.getString(R.string.chatroom_res_rankingontimedes)+"</font>"));
            devotebg2_textview.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			LinearLayout today_bg_lin = (LinearLayout) mRoomAGItemView.findViewById(R.id.today_bg_lin);
			today_bg_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
		}else {
            devotebg1_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            devotebg2_textview.setText(Html.fromHtml("<font color='#4d4d4d'>"+mActivity.getString(R.string.chatroom_res_rankingontime)+"</font><font color='#999999'>"+mActivity.getString(R.string.chatroom_res_rankingontimedes)+"</font>"));
            devotebg2_textview.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_e0e0e0));
			LinearLayout today_bg_lin = (LinearLayout) mRoomAGItemView.findViewById(R.id.today_bg_lin);
			today_bg_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_e0e0e0));
		}

		devotelist_scrollview.removeAllViews();
		devotelist_scrollview.addView(mRoomAGItemView);
	}
	/**
	 * Shows guardians in a grid and appends an "open guardian" entry while fewer than 100
	 * guardians exist.
	 */
	private void showGuardianData(final GetRoomGuardianListRs mGetRoomGuardianListRs){
		// The extra entry has userid "-1" and shows the count out of 100. For example, 37
		// guardians add an entry reading "（37/100）", and the list passed to the adapter grows to
		// 38. The response's own list is modified in place.
		if(mGetRoomGuardianListRs!=null&&mGetRoomGuardianListRs.list!=null&&mGetRoomGuardianListRs.list.size()<100){
			GetRoomGuardianListRsEntity getRoomGuardianListRsEntity = new GetRoomGuardianListRsEntity();
			getRoomGuardianListRsEntity.userid = "-1";
			getRoomGuardianListRsEntity.username = mActivity.getResources().getString(R.string.userinfo_res_openguardian);
			getRoomGuardianListRsEntity.agtype = "（"+mGetRoomGuardianListRs.list.size()+"/"+100+"）";
			mGetRoomGuardianListRs.list.add(getRoomGuardianListRsEntity);
		}
		// The list can only be empty here if it arrived empty with 100 or more slots taken, which
		// cannot happen, so an empty list is never the case that reaches the no-data branch.
		if (mGetRoomGuardianListRs.list != null && mGetRoomGuardianListRs.list.size() > 0) {
			nodatashow(true,null);
			View sendgiftView = LayoutInflater.from(mActivity).inflate(R.layout.devote_gridview, null);
			MyGridView sendgift_gridview = (MyGridView) sendgiftView.findViewById(R.id.sendgift_gridview);
			// The callback reaches the adapter, which is where guardian entries react to taps.
			sendgift_gridview.setAdapter(new UyiDevoteGurdianListAdapter(mActivity, mGetRoomGuardianListRs.list,mDevoteGuardianCallBack));
			sendgift_gridview.setBackgroundResource(mActivity.getResources().getColor(R.color.list_transparent));
			devotelist_scrollview.removeAllViews();
			devotelist_scrollview.addView(sendgiftView);
		} else {
			nodatashow(false,mActivity.getString(R.string.error_nodata));
		}
	}
	/**
	 * 占领者展示
	 * @param todaydevote_layout
	 * @param getRoomAGListRs
	 * @return
	 */
	private LinearLayout showCurrentOccRoomData(LinearLayout todaydevote_layout, GetRoomAGListRs getRoomAGListRs) {
		// Fills the occupier layout from the response key. If there is no key, it adds the
		// "unoccupied" text from noDataView type "0" instead. The layout passed in is returned.
		final UserInfoRsEntity key = getRoomAGListRs.key;
		if(getRoomAGListRs.key != null){
			View rangDevoteListView;
            LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);
            rangDevoteListView = mLayoutInflater.inflate(R.layout.ranking_armygroup_list_item, null);
            LinearLayout ranking_paiming_layout = rangDevoteListView.findViewById(R.id.ranking_paiming_layout);
            // The rank column is hidden because the occupier row has no ranking number.
            ranking_paiming_layout.setVisibility(View.GONE);
            ImageView agheader_imageview = rangDevoteListView.findViewById(R.id.agheader_imageview);
            TextView agname_textview = rangDevoteListView.findViewById(R.id.agname_textview);
            TextView devotevalue_textview = rangDevoteListView.findViewById(R.id.devotevalue_textview);
            TextView occag_textview = rangDevoteListView.findViewById(R.id.occag_textview);
            occag_textview.setText(key.agshortname);
            occag_textview.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(key.agheadiconurl)){
                // When loading finishes the bitmap is set as the background and the source image
                // cleared, so the image shows as a background. On failure or cancel nothing is
                // set.
                mImageLoader.displayImage(key.agheadiconurl,agheader_imageview, mOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        agheader_imageview.setImageBitmap(null);
                        agheader_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),bitmap));
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }else{
                // An empty icon URL falls back to the launcher icon.
                agheader_imageview.setBackgroundResource(R.drawable.ic_launche);
            }
            if(!TextUtils.isEmpty(key.agname)){
                agname_textview.setText(key.agname);
            }else{
                agname_textview.setText("");
            }
			LinearLayout agmark_layout = (LinearLayout) rangDevoteListView.findViewById(R.id.agmark_layout);
			// A leveltype of "2" draws the sociaty logo from the sociaty fields; every other value
			// draws the army-group logo.
			if("2".equals(key.leveltype)){
				ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, agmark_layout,key.sociatyshortname,key.sociatyvaluelevel, key.sociatylevel);
			}else{
				ArmyGroupUtil.getInstance().getAgLogo(mActivity, agmark_layout,key.agshortname,key.agvaluelevel, key.aglevel);
			}
            int armygroupcount =0;
            // A null, empty or non-numeric agcount shows as 0 members, since Integer.parseInt
            // throws NumberFormatException for each of these. For example, "12" shows as 12.
            try {
                armygroupcount = Integer.parseInt(key.agcount);
            } catch (NumberFormatException e) {
                armygroupcount = 0;
            }
            devotevalue_textview.setText(mActivity.getString(R.string.armygroup_res_member)+"："+armygroupcount+mActivity.getString(R.string.chatroom_res_visitor_person));
			// Tapping the occupier opens SociatyAGInfoActivity with type "1" and the group id from
			// the key.
			rangDevoteListView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatroomActivity.isPressEnter = false;
                    Intent intent = new Intent(mActivity,SociatyAGInfoActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("groupid", key.groupid);
                    mActivity.startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
            // Night style gives the row the dark background and white name. Otherwise the row
            // takes the list_bg drawable and a dark name.
            if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                LinearLayout layout = (LinearLayout) rangDevoteListView.findViewById(R.id.userinfo_params_layout);
                layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
                agname_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
            }else{
                LinearLayout layout = (LinearLayout) rangDevoteListView.findViewById(R.id.userinfo_params_layout);
                layout.setBackground(mActivity.getResources().getDrawable(R.drawable.list_bg));
                agname_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            }
			todaydevote_layout.addView(rangDevoteListView);
		}else{
			noDataView(todaydevote_layout, "0");
		}
		return todaydevote_layout;
	}
	/**
	 * Shows the ranking as a five-column grid. A null or empty list gets the general no-data text
	 * from noDataView type "1".
	 */
	private LinearLayout showRoomAGListOnTimeRankingData(LinearLayout totaldevote_layout, GetRoomAGListRs getRoomAGListRs) {
		if(getRoomAGListRs.list != null){
			if(getRoomAGListRs.list.size()>0){
				View uyigifts = LayoutInflater.from(mActivity).inflate(R.layout.uyitv_gridview, null);
				GridView uyitv_gridview = (GridView) uyigifts.findViewById(R.id.uyi_gridview);
				uyitv_gridview.setNumColumns(5);
				uyitv_gridview.setAdapter(new UyiChatroomAGListAdapter(mActivity, getRoomAGListRs.list));
				uyitv_gridview.setBackgroundResource(mActivity.getResources().getColor(R.color.list_transparent));
				totaldevote_layout.addView(uyigifts);
			}else{
				noDataView(totaldevote_layout, "1");
			}			
		}else{
			noDataView(totaldevote_layout, "1");
		}
		return totaldevote_layout;
	}
	/**
	 * Passing true hides the no-data panel; passing false shows it with tipMsg. Either way the
	 * loading overlay is hidden, so each reply ends the loading state.
	 */
	private void nodatashow(boolean isdata,String tipMsg){
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
		} else {
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(tipMsg);
		}
		loading_layout.setVisibility(View.GONE);
	}
	/**
	 * Appends a centred 60dp-high text to the given layout. Type "0" gives the 16sp unoccupied
	 * message; any other type gives the 14sp no-data message.
	 */
	private void noDataView(LinearLayout mDevoteLayout,String type){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DipUtils.dip2px(mActivity, 60.0F));
		TextView nodata_textview = new TextView(mActivity);
		nodata_textview.setGravity(Gravity.CENTER);
		if ("0".equals(type)) {
			nodata_textview.setTextSize(16);
			nodata_textview.setText(R.string.armygroup_res_unoccag);
			nodata_textview.setTextColor(mActivity.getResources().getColor(R.color.uyi_giftred_bg));
		}else{
			nodata_textview.setTextSize(14);
			nodata_textview.setText(R.string.error_nodata);
			nodata_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_hava_nodata));
		}
		nodata_textview.setLayoutParams(params);
		mDevoteLayout.addView(nodata_textview);
	}
	/**
	 * 设置父容器显示隐藏状态
	 * 
	 * @param isloadingdata
	 *            true 加载状态
	 */
	private void isLoadingLayout(boolean isloadingdata) {
		// Entering or leaving the loading state always hides the no-data panel first, so a fresh
		// request clears an earlier error.
		nodata_layout.setVisibility(View.GONE);
		if (isloadingdata) {
			loading_layout.setVisibility(View.VISIBLE);
		} else {
			loading_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Each tab sends its request first and then restyles the tabs. For gift and balloon the
	 * request already set mCurrentType. For army group and guardian, setTabsBg sets it before any
	 * reply can be handled on the main thread.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.devotegift_textview:
			requestGetDevoteList("1",false);
			setTabsBg("1");
			break;
        case R.id.devoteballoon_textview:
			requestGetDevoteList("2",false);
			setTabsBg("2");
			break;
        case R.id.devotearmygroup_textview://军团
			requestGetRoomAGList();
			setTabsBg("0");
			break;
        case R.id.devoteguardian_textview://守护会员列表
			requestGetRoomGuardianList();
			setTabsBg("3");
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Marks one tab as selected with a select drawable and white text, sets the other three to
	 * unselect drawables in the main colour, and stores the type in mCurrentType. Types other than
	 * "0" to "3" change nothing.
	 */
	private void setTabsBg(String type){
		if ("0".equals(type)) {
			mCurrentType = "0";
			devotegift_textview.setBackgroundResource(R.drawable.devotegift_unselect);
			devotegift_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devoteballoon_textview.setBackgroundResource(R.drawable.devoteballoon_unselect);
			devoteballoon_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devotearmygroup_textview.setBackgroundResource(R.drawable.devotearmygroup_select);
			devotearmygroup_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			devoteguardian_textview.setBackgroundResource(R.drawable.devoteguardian_unselect);
			devoteguardian_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
		}else if ("1".equals(type)) {
			mCurrentType = "1";
			devotegift_textview.setBackgroundResource(R.drawable.devotegift_select);
			devotegift_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			devoteballoon_textview.setBackgroundResource(R.drawable.devoteballoon_unselect);
			devoteballoon_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devotearmygroup_textview.setBackgroundResource(R.drawable.devotearmygroup_unselect);
			devotearmygroup_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devoteguardian_textview.setBackgroundResource(R.drawable.devoteguardian_unselect);
			devoteguardian_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
		}else if ("2".equals(type)) {
			mCurrentType = "2";
			devotegift_textview.setBackgroundResource(R.drawable.devotegift_unselect);
			devotegift_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devoteballoon_textview.setBackgroundResource(R.drawable.devoteballoon_select);
			devoteballoon_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			devotearmygroup_textview.setBackgroundResource(R.drawable.devotearmygroup_unselect);
			devotearmygroup_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devoteguardian_textview.setBackgroundResource(R.drawable.devoteguardian_unselect);
			devoteguardian_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
		}else if ("3".equals(type)) {
			mCurrentType = "3";
			devoteguardian_textview.setBackgroundResource(R.drawable.devoteballoon_select);
			devoteguardian_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			devotegift_textview.setBackgroundResource(R.drawable.devotegift_unselect);
			devotegift_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devoteballoon_textview.setBackgroundResource(R.drawable.devoteballoon_unselect);
			devoteballoon_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
			devotearmygroup_textview.setBackgroundResource(R.drawable.devotearmygroup_unselect);
			devotearmygroup_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
		}
	}
	/**
	 * Forwards the hidden state to the Sensors Data tracker after the base handling.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	/**
	 * Reports the resume to the Sensors Data tracker for page tracking.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	/**
	 * Passes the created view to the Sensors Data tracker so it can follow clicks inside it.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
