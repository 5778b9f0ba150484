/*
 * Drives a bottom account bar found inside a given view: a head image, three title texts, a
 * balance line and a right-hand button. The constructor binds the views and loads the avatar from
 * the login record in DB_CommonData. The setters then fill the texts as HTML. Clicks on the
 * button, or on the balance line when enabled, are forwarded to a BottomAccountInfoCallBack.
 * isNightMode(boolean) must be called before setMainTitle for the night text change to apply.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.view.CircleImageView;

public class BottomAccountInfoLogic implements View.OnClickListener {
	private Activity mActivity;
	private BottomAccountInfoCallBack mCallBack;
	private CircleImageView user_photo_iv;
	private TextView headleft_top_textview;
	private TextView bottom_recharge_textview;
	private TextView purchasedes_textview;
	private RelativeLayout purchasedesleft_layout;
	private TextView purchasedesleft_textview;
	private TextView balancemoney_tv;
	private boolean isSubTitleClick = false;
	public boolean isNightMode = false;
	private LoginEntity mLoginEntity;
	/**
	 * isClick decides whether setSubTitleDes makes the balance line clickable. The avatar is
	 * loaded only here, so a later resetLoginEntity does not change the shown image.
	 */
	public BottomAccountInfoLogic(Activity at, View mView,boolean isClick, BottomAccountInfoCallBack callBack) {
		mActivity = at;
		isSubTitleClick = isClick;
		resetLoginEntity();
		mCallBack = callBack;
		purchasedesleft_layout = (RelativeLayout) mView.findViewById(R.id.purchasedesleft_layout);
		user_photo_iv = (CircleImageView) mView.findViewById(R.id.user_photo_iv);
		headleft_top_textview = (TextView) mView.findViewById(R.id.headleft_top_textview);
		bottom_recharge_textview = (TextView) mView.findViewById(R.id.bottom_recharge_textview);
		bottom_recharge_textview.setOnClickListener(this);
		purchasedes_textview = (TextView) mView.findViewById(R.id.purchasedes_textview);
		purchasedesleft_textview = (TextView) mView.findViewById(R.id.purchasedesleft_textview);
		balancemoney_tv = (TextView) mView.findViewById(R.id.balancemoney_tv);
		if(mLoginEntity!=null){
			Glide.with(at).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(user_photo_iv);
		}
	}

	public void resetLoginEntity(){
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}
	
	/**
	 * Each empty part clears its view; an empty center part also hides its layout so it takes no
	 * space.
	 */
	public void setMainTitle(String tLeftStr,String tCenterStr,String tRightStr){
		if (!TextUtils.isEmpty(tLeftStr)) {
			headleft_top_textview.setText(Html.fromHtml(tLeftStr));
		}else{
			headleft_top_textview.setText("");
		}
		if (!TextUtils.isEmpty(tCenterStr)) {
			purchasedesleft_textview.setText(Html.fromHtml(tCenterStr));
			purchasedesleft_layout.setVisibility(View.VISIBLE);
		}else{
			purchasedesleft_textview.setText("");
			purchasedesleft_layout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tRightStr)) {
			// In night mode, every "333333" in the right text becomes "ffffff" before HTML
			// parsing. The check reads the flag as it stands when this method runs.
			if(isNightMode && tRightStr.contains("333333")){
				tRightStr = tRightStr.replaceAll("333333", "ffffff");
				purchasedes_textview.setText(Html.fromHtml(tRightStr));
			}else{
				purchasedes_textview.setText(Html.fromHtml(tRightStr));
			}
		}else{
			purchasedes_textview.setText("");
		}
	}
	/**
	 * Picks one of four format strings from the click flag and isSubTitleShowGold, then fills %1$s
	 * with the amount. An empty tempCount formats as "0"; otherwise CommonData.getformatfltMoney
	 * formats the amount first.
	 */
	public void setSubTitleDes(String tempCount,boolean isSubTitleShowGold){
		String mMoneyStr = "";
		String msg = "";
		if(isSubTitleClick){
			// The listener is set or cleared on every call, so the constructor's click flag
			// governs the balance line.
			balancemoney_tv.setOnClickListener(this);
			if(isSubTitleShowGold){
				msg = mActivity.getString(R.string.beautifulnum_res_remaining_sum);
			}else{
				msg = "<font color='#999999'>余额：%1$s积分</font><font color='#29cc96'></font>";
			}
		}else{
			balancemoney_tv.setOnClickListener(null);
			if(isSubTitleShowGold){
				msg = mActivity.getString(R.string.recharge_res_rechargebalance);
			}else{
				msg = "余额：%1$s积分";
			}
		}
		
		if(!TextUtils.isEmpty(tempCount)){
			mMoneyStr = CommonData.getformatfltMoney(tempCount);
			balancemoney_tv.setText(Html.fromHtml(String.format(msg, mMoneyStr)));
		}else{
			balancemoney_tv.setText(Html.fromHtml(String.format(msg, "0")));
		}
	}
	
	/**
	 * Empty text leaves the current label unchanged.
	 */
	public void setRightButtonText(String text){
		if(!TextUtils.isEmpty(text)){
			bottom_recharge_textview.setText(text);
		}
	}
	public void setRightButtonBg(boolean isHighlight){
		if(isHighlight){
			bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
		}else{
			bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
		}
	}
	
	public void isNightMode(boolean currentNightMode){
		isNightMode = currentNightMode;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on other views reach no callback, but every click is still passed to the
		// analytics tracker.
		switch (v.getId()) {
		case R.id.balancemoney_tv:
			mCallBack.subTitleCallBack();
			break;
		case R.id.bottom_recharge_textview:
			mCallBack.clickButtonCallBack();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public interface BottomAccountInfoCallBack{
		public void clickButtonCallBack();
		public void subTitleCallBack();
	}
}
