/*
 * Shows a web game in a popup at the bottom of an Activity, as wide as the screen and as tall as
 * the screen width. showPopupWindow builds the PopupWindow on its first call and reuses it on
 * later calls. setCurrentView puts a fresh WebGameView into the shared root layout each time the
 * popup is shown. Dismissing the popup, whether from the game's top button, dismissDialog or a
 * confirmed exit prompt, destroys the current game view through the dismiss listener.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.WebGameView;

public class UyiChatroomGameViewPopLogic extends View {
	private LinearLayout mRootView;
	private WebGameView mWebGameViewLogic;
	private Activity mActivity;
	private LoginEntity mLoginEntity;
	private FunctionItem mFunctionItem;
	private PopupWindow mPopupWindow;
	private PhoneInformationUtil mPhoneUtil;
	private MyDialog mMyDialog;
	/**
	 * Screen size is read once in the constructor; the width serves as the height of both the
	 * popup and the game view.
	 */
	private int mScreenW = 0;
	private int mScreenH = 0;

	public UyiChatroomGameViewPopLogic(Activity at,FunctionItem entity,LoginEntity loginEntity) {
		super(at);
		this.mActivity = at;
		this.mFunctionItem = entity;
		this.mLoginEntity =loginEntity;
		mMyDialog = MyDialog.getInstance();
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mScreenW = mPhoneUtil.getScreenW();
		mScreenH = mPhoneUtil.getScreenH();
	}
	
	public static UyiChatroomGameViewPopLogic getInstance(Activity at,FunctionItem entity,LoginEntity loginEntity){
		return new UyiChatroomGameViewPopLogic(at,entity,loginEntity);
	}
	
	/**
	 * 显示弹出窗体
	 */
	public void showPopupWindow() {
		try{
			if (mPopupWindow == null) {
				mRootView = new LinearLayout(mActivity);
				mRootView.setOrientation(LinearLayout.VERTICAL);
				setCurrentView(mRootView);
				
				// The height is the screen width, so the window matches the game view height set
				// in setCurrentView.
				mPopupWindow = new PopupWindow(mRootView, LinearLayout.LayoutParams.MATCH_PARENT, mScreenW);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
				// 设置背景显示

				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 显示PopupWindow
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Releases the game view made by setCurrentView; the next show builds a
						// new one, because the old one has been destroyed.
						if(mWebGameViewLogic!=null)
							mWebGameViewLogic.onDestroy();
					}
				});
				mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 这里如果返回true的话，touch事件将被拦截
						// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
						if (event.getY() < 0) {
							if("3".equals(mFunctionItem.url)){
								// Stops a second prompt from opening while one is showing;
								// choosing cancel in the dialog sets the flag back to true.
								if(isExitPromptEnabled){
									isExitPromptEnabled = false;
									mMyDialog.getAlertDialog(mActivity, "温馨提示", "是否确定离开大话骰", "", true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean isSuccess, String successDes,
												String failReason) {
											if(isSuccess){
												mPopupWindow.dismiss();
											}else{
												isExitPromptEnabled = true;
											}
										}
									});
								}
								return true;
							}else{
								return false;
							}
						}
						return false;
					}
				});	
			}else{
				// Reuses the window built on the first call; the game view is recreated, since
				// onDestroy ran on the previous dismiss.
				mRootView.removeAllViews();
				setCurrentView(mRootView);
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			}
		}catch(Exception e){
		}
	}
	
	public void dismissDialog() {
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
	
	public interface WebGameViewListener {
		public void leftBtnCallback();
	}
	
	private void setCurrentView(LinearLayout root){
		// Every call makes a new game view whose top left button dismisses the popup.
		mWebGameViewLogic = new WebGameView(mActivity,mFunctionItem,mLoginEntity);
		mWebGameViewLogic.setTopButtonListener(new WebGameViewListener() {
			
			@Override
			public void leftBtnCallback() {
				if(mPopupWindow!=null){
				mPopupWindow.dismiss();
				}
			}
		});
		
		View view = mWebGameViewLogic.getWebGameView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mScreenW);
		
		view.setLayoutParams(params);
		
		mRootView.addView(view);
		
	}
	
    /**
     * Shared by the touch interceptor and the dialog callback; it is false while the exit prompt
     * is open.
     */
    boolean isExitPromptEnabled = true;
	

}
