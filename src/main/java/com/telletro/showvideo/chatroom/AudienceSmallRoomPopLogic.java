/*
 * Builds and shows a bottom-anchored popup with two swipeable pages for the current chat room: an
 * audience list and a contribution list. The constructor loads login info and derives the popup
 * height from screen metrics, and chained setters supply the count, look mode and callbacks.
 * showPopupWindow inflates and wires the views once, then reuses the same window on later calls.
 * The pager adapter builds each fragment's view when its page is created and pushes audience-count
 * changes into the first tab title and out to an optional listener.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.fragment.UyiAudienceFragment;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/** 
 * 小房间内的观众pop
 */  
public class AudienceSmallRoomPopLogic {
	private Activity mActivity;
	private View mRootView;
	private PopupWindow mPopupWindow;
	/**
	 * Popup height in pixels, passed to the PopupWindow only when it is first created.
	 */
	private int windowsSize;
	private LoginEntity mLoginEntity;
	private UyiAudienceFragment audienceFragment;
	private UyiDevoteFragment mUyiDevoteFragment;
	//正在播放的mChatroomRsEntity
	private ChatroomRsEntity mChatroomRsEntity;
	private String mLevelType;
	private CollectURLNameCallBack mCallBack;
	/**
	 * Mode key handed to LookModelUtil to decide between night and day styling.
	 */
	private String lookModel;
	
	private ViewPager viewpager;
	private PagerSlidingTabStrip pageslidingtab;
	private InnerPagerAdaper mInnerPagerAdaper;
	
	/**
	 * Two tab titles, audience at index 0 and contribution at index 1; the adapter uses this
	 * length as its page count.
	 */
	private String[] items;
	private String peopleNum;
	private TextView audience_tv;
	private TextView contribution_tv;
	private UyiLiveInterface.PeopelChanged mPeopelChanged ;
	private UyiDevoteFragment.DevoteGuardianCallBack mDevoteGuardianCallBack;
	/**
	 * Despite the name, each call builds a fresh object, so no state is shared between callers.
	 */
	public static AudienceSmallRoomPopLogic getInstance(Activity at,String leveltype,ChatroomRsEntity entity,CollectURLNameCallBack mCallBack){
		return new AudienceSmallRoomPopLogic(at,leveltype,entity,mCallBack);
	}
	public AudienceSmallRoomPopLogic(Activity at,String leveltype,ChatroomRsEntity entity,CollectURLNameCallBack mCallBack){
		this.mChatroomRsEntity = entity;
		this.mLevelType = leveltype;
		this.mActivity = at;
		this.mCallBack = mCallBack;
		items = new String[]{at.getString(R.string.chatroom_audience_title),mActivity.getString(R.string.chatroom_devote_title)};
		//初始化登录信息
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		//设备信息
		PhoneInformationUtil instance = PhoneInformationUtil.getInstance(mActivity);
		 //屏幕宽度
        int screenW = instance.getScreenW();
        //屏幕高度
        int screenH = instance.getScreenH();
        //系统状态栏高度
        int statusBarHeight = instance.getStatusBarHeight();
        // The height left below a 4:3 area under the status bar, e.g. 1080x1920 with a 60px bar
        // gives gg=810 and windowsSize=1920-810-60=1050.
        int gg = screenW * 3/4;
        windowsSize = screenH - gg-statusBarHeight;
	}
	/**
	 * Only takes effect if called before the first showPopupWindow, because the window keeps the
	 * height it was created with.
	 */
	public AudienceSmallRoomPopLogic setWindowsSize(int windowsSize){
		this.windowsSize = windowsSize;
		return this;
	}
	/**
	 * @Description: 人数改变
	 * @param @param peopleNumChanged
	 * @param @return  
	 * @return AudienceSmallRoomPopLogic
	 */ 
	public AudienceSmallRoomPopLogic setPeopleNumChanged(UyiLiveInterface.PeopelChanged peopleNumChanged){
		this.mPeopelChanged  = peopleNumChanged;
		return this;
	}
	/**
	 * The count is kept so initView can show it later; before the popup is built audience_tv is
	 * null and only the field changes.
	 */
	public AudienceSmallRoomPopLogic setNum(String num){
		this.peopleNum = num;
		if(mActivity!=null){
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(audience_tv!=null&&items!=null&&items.length>0)
						audience_tv.setText(items[0]+"（"+peopleNum+"）");
				}
			});
		}
		return this;
	}
	/**
	 * Inflation, view setup and styling happen once; later calls only reapply window settings and
	 * show the same window again.
	 */
	public void showPopupWindow(){
		try{
			if(mPopupWindow==null){
    			mRootView = LayoutInflater.from(mActivity).inflate(R.layout.popup_audience_small_room, null);
    			mPopupWindow = new PopupWindow(mRootView,ViewGroup.LayoutParams.MATCH_PARENT,windowsSize);
    			// initView must run before setViewShowStyle, which dereferences the tab strip and
    			// title views it assigns.
    			initView();	
    			setViewShowStyle();
    		}
    		mPopupWindow.setFocusable(true);
    		mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
    		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    		mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0,0);
		}catch(Exception e){
			
		}
	}
	/**
	 * Requires mRootView to be inflated; the adapter is attached before the tab strip is bound to
	 * the pager.
	 */
	public void initView(){
		audience_tv = (TextView) mRootView.findViewById(R.id.audience_tv);
		contribution_tv = (TextView) mRootView.findViewById(R.id.contribution_tv);
		audience_tv.setText(items[0]+"（"+peopleNum+"）");
		contribution_tv.setText(items[1]);
		viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
		mInnerPagerAdaper = new InnerPagerAdaper();
		viewpager.setAdapter(mInnerPagerAdaper);
		pageslidingtab = (PagerSlidingTabStrip)mRootView. findViewById(R.id.pageslidingtab);
		pageslidingtab.setViewPager(viewpager);
	}
	/**
	 * @Description: 改变模式
	 * @param @param lookModel
	 * @param @return  
	 * @return AudienceSmallRoomPopLogic
	 */ 
	public AudienceSmallRoomPopLogic changeLookModel(String lookModel){
		// Restyling and fragment updates happen only while the popup is showing; otherwise the
		// mode is just stored for the next build.
		this.lookModel = lookModel;
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			// Each style method acts only when LookModelUtil reports its own mode, so calling both
			// covers a switch in either direction.
			setViewShowStyle();
			setDayViewShowStyle();
			if(audienceFragment!=null)
				audienceFragment.changeLookModel(lookModel);
			if(mUyiDevoteFragment!=null)
				mUyiDevoteFragment.changeLookModel(lookModel);
		}
		return this;
	}
	/**
	 * Stores the mode without restyling, so it is picked up by the first build and by fragments
	 * created afterwards.
	 */
	public AudienceSmallRoomPopLogic setLookModel(String lookModel){
		this.lookModel = lookModel;
		return this;
	}
	/**
	 * 夜间模式
	 */
	public void setViewShowStyle(){
		// A non-null mRootView means initView has already assigned the views used below.
		if(mActivity!=null&&mRootView!=null){
			if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)){
				pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_night_bg));
				audience_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title_night));
				contribution_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title_night));
			}
		}
	}
	/**
	 * 日间模式
	 */
	public void setDayViewShowStyle(){
		if(mActivity!=null&&mRootView!=null){
			if(LookModelUtil.isDayTimeStyle(mActivity, lookModel)){
				pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
				audience_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title));
				contribution_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title));
			}
		}
	}
	/**
	 * @Description: 守护消息时使用的
	 * @param @param callBack  
	 * @return void
	 */ 
	public void setGuardianCallBack(UyiDevoteFragment.DevoteGuardianCallBack callBack){
		// Must be set before the contribution page is created, since the fragment receives the
		// callback in its constructor.
		this.mDevoteGuardianCallBack = callBack;
	}
	/**
	 * 消失
	 */
	public void dismiss(){
		// The showing check runs on the caller's thread; only the dismiss itself is posted to the
		// UI thread.
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			if(mActivity!=null)
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mPopupWindow.dismiss();
				}
			});
		}
	}
	/**
	 * Pages are the fragments' raw views, not fragments added through a FragmentManager, so the
	 * view itself is the page key.
	 */
	class InnerPagerAdaper extends PagerAdapter {
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if (position == 0) {
				// Each time this page is created a new fragment replaces the field, so
				// changeLookModel reaches only the latest one.
				audienceFragment = new UyiAudienceFragment(mActivity,mLevelType,mChatroomRsEntity,mCallBack);
				audienceFragment.setPeopelChanged(new UyiLiveInterface.PeopelChanged() {
					
					@Override
					public void peopleNum(String num) {
						 // The tab title is updated first, then the same count is forwarded to the
						 // outside listener, if one is set.
						 audience_tv.setText(items[0]+"（"+num+"）");
						if(mPeopelChanged!=null)
							mPeopelChanged.peopleNum(num);
					}

					@Override
					public void disableRedEnvelop(
							ArrayList<RedEnvolopSign> signArrayList) {
						
					}

					@Override
					public String validateRedSigns() {
						return null;
					}
				});
				audienceFragment.setLookModel(lookModel);
				view = audienceFragment.onCreateView(LayoutInflater.from(mActivity), null,null);
				audienceFragment.setHanlderMessage(3, null, 0L);
			} else if (position == 1) {
				mUyiDevoteFragment = new UyiDevoteFragment(mActivity,mLoginEntity,mChatroomRsEntity,mDevoteGuardianCallBack);
				mUyiDevoteFragment.setLookModel(lookModel);
				view = mUyiDevoteFragment.onCreateView(LayoutInflater.from(mActivity), null,null);
				// The fragment is never attached through a FragmentManager here, so its visibility
				// hint is set by hand.
				mUyiDevoteFragment.setUserVisibleHint(true);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed; the fragment field still points at the old fragment until
			// the page is created again.
			container.removeView((View) object);
		}
	}
}
