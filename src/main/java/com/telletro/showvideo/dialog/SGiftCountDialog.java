/*
 * Shows a grid of ten tappable text cells, each holding a gift count, and passes the text of the
 * tapped cell to an OnGiftNumLinstener before dismissing itself. onCreateView inflates the layout
 * and sizes the window. onViewCreated then caches the cells, makes this class their click handler
 * and applies the night colour scheme if the stored look model calls for it. changeLookModel
 * re-runs both the night and the day styling so a caller can switch schemes while the dialog is
 * open. The isShow flag covers the span from onResume to onDestroyView, and lifecycle and click
 * events are forwarded to SensorsDataAutoTrackHelper.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class SGiftCountDialog extends DialogFragment implements View.OnClickListener,DialogInterface.OnDismissListener{

	/**
	 * Root of the inflated layout, set in onViewCreated; both styling methods return early while
	 * it is null, so a look model change made before the view exists is only stored.
	 */
	private View mRootView;
    private Activity mActivity;
    private PhoneInformationUtil mUtils;

    /**
     * Receives the text of the chosen cell; while it is null a tap neither reports anything nor
     * dismisses the dialog.
     */
    private OnGiftNumLinstener mListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so configuration
     * goes through setters rather than constructor parameters.
     */
    public SGiftCountDialog(){
    }

    public void setListener(OnGiftNumLinstener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Passed to LookModelUtil to choose between the night and day colours; it stays null if no
	 * setter was called before the view was built.
	 */
	private String lookModel;//夜间/白天模式
	
	/**
	 * The ten count cells, looked up in initView; onClick reports their displayed text, so the
	 * values offered come from the layout, not from this class.
	 */
	private TextView textview1;
	 private TextView textview2;
	 private TextView textview3;
	 private TextView textview4;
	 private TextView textview5;
	 private TextView textview6;
	 private TextView textview7;
	 private TextView textview8;
	 private TextView textview9;
	 private TextView textview10;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置 自定义样式，直接就为Dialog设置样式
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dialogloginreg);

	}
	/**
	 * True from onResume until onDestroyView; isShow() exposes it so callers can tell whether the
	 * dialog currently has a live view.
	 */
	private boolean isShow = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mActivity is captured here and later used by the styling methods and backgroundAlpha, so
		// none of those may run before this method has.
		mActivity = getActivity();
		//获取屏幕高宽
	    mUtils = PhoneInformationUtil.getInstance(mActivity);
		Window w = getDialog().getWindow();
		// Inflated without attaching it; the content frame is passed only so the layout parameters
		// are resolved against it.
		View view = inflater.inflate(R.layout.dialog_sgiftcount, (ViewGroup)w.findViewById(android.R.id.content),false);
		w.setBackgroundDrawable(new ColorDrawable(0));
		// Full screen width by a fixed height of 250 dp, converted to pixels for the device's
		// density.
		w.setLayout(mUtils.getScreenW(),
				DipUtils.dip2px(mActivity, 250));
		// 设置动画效果
		getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
		//不能穿透可以点击外边隐藏
		backgroundAlpha((float) 1);
		getDialog().setCanceledOnTouchOutside(true);
		return view;

	}
	/**
	 * Fluent setter for use before show(); it only stores the value, and onViewCreated applies it
	 * once the views exist.
	 */
	public SGiftCountDialog setLookModel(String lookModel){
		this.lookModel = lookModel;
		return this;
	}
	/**
	 * Stores the model and runs both styling passes. Each pass checks its own LookModelUtil
	 * predicate, so which colours end up applied depends on those checks, and nothing changes
	 * before the view exists.
	 */
	public void changeLookModel(String lookModel){
		this.lookModel = lookModel;
		setViewShowStyle();
		setDayViewShowStyle();
	}
	public boolean isShow(){
		return isShow;
	}
	@Override
	public void onResume() {
		super.onResume();
		isShow = true;
		SensorsDataAutoTrackHelper.trackFragmentResume(SGiftCountDialog.this);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isShow = false;
	}
	/**
	 * Paints the ten cells and the row divider views in night colours. The corner cells get their
	 * own left, right and bottom drawables, and the middle cells share a single drawable. It is
	 * called only from onViewCreated and changeLookModel.
	 */
	private void setViewShowStyle(){
		if(mActivity!=null && mRootView!=null){
			if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)){
				textview1.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftleft_night_bg));
				textview1.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				mRootView.findViewById(R.id.line_one_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				mRootView.findViewById(R.id.line_one_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				textview2.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftright_night_bg));
				textview2.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				textview3.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview3.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				mRootView.findViewById(R.id.line_two_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				mRootView.findViewById(R.id.line_two_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));

				textview4.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview4.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				textview5.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview5.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				mRootView.findViewById(R.id.line_three_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				mRootView.findViewById(R.id.line_three_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));

				textview6.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview6.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				textview7.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview7.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				mRootView.findViewById(R.id.line_four_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				mRootView.findViewById(R.id.line_four_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));

				textview8.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_night_bg));
				textview8.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				textview9.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftleftbuttom_night_bg));
				textview9.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
				mRootView.findViewById(R.id.line_five_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
				textview10.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftrightbuttom_night_bg));
				textview10.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
			}
		}
	}
	/**
	 * Day counterpart of setViewShowStyle, with the same cells and dividers. onViewCreated does
	 * not call it, so on first display only the night pass runs.
	 */
	private void setDayViewShowStyle(){
		if(mActivity!=null && mRootView!=null){
			if(LookModelUtil.isDayTimeStyle(mActivity, lookModel)){
				textview1.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftleft_bg));
				textview1.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				mRootView.findViewById(R.id.line_one_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
				mRootView.findViewById(R.id.line_one_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

				textview2.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftright_bg));
				textview2.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				textview3.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview3.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				mRootView.findViewById(R.id.line_two_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
				mRootView.findViewById(R.id.line_two_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

				textview4.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview4.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				textview5.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview5.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				mRootView.findViewById(R.id.line_three_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
				mRootView.findViewById(R.id.line_three_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

				textview6.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview6.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				textview7.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview7.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				mRootView.findViewById(R.id.line_four_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
				mRootView.findViewById(R.id.line_four_space_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

				textview8.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_gift_bg));
				textview8.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				textview9.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftleftbuttom_bg));
				textview9.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				mRootView.findViewById(R.id.line_five_ver_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
				textview10.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_giftrightbuttom_bg));
				textview10.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			}
		}
	}
	@Override
	public void show(FragmentManager manager, String tag) {

		// Removes this fragment from the manager before the normal show, so an instance that is
		// already added is taken off first. Any exception is printed and swallowed, and in that
		// case the dialog may not appear.
		try {
			FragmentTransaction ft = manager.beginTransaction();
			ft.remove(this).commit();

			super.show(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must be stored before setViewShowStyle runs, because that method returns early while
		// mRootView is null.
		mRootView = view;
		initView(view);
		setViewShowStyle();
		SensorsDataAutoTrackHelper.onFragmentViewCreated(SGiftCountDialog.this, view, savedInstanceState);
	}
	/**
	 * Every cell shares this object as its click listener, and onClick tells the cells apart by
	 * view id.
	 */
	private void initView(View view){
		textview1 = (TextView) view.findViewById(R.id.textview1);
		textview1.setOnClickListener(this);
		textview2 = (TextView) view.findViewById(R.id.textview2);
		textview2.setOnClickListener(this);
		textview3 = (TextView) view.findViewById(R.id.textview3);
		textview3.setOnClickListener(this);
		textview4 = (TextView) view.findViewById(R.id.textview4);
		textview4.setOnClickListener(this);
		textview5 = (TextView) view.findViewById(R.id.textview5);
		textview5.setOnClickListener(this);
		textview6 = (TextView) view.findViewById(R.id.textview6);
		textview6.setOnClickListener(this);
		textview7 = (TextView) view.findViewById(R.id.textview7);
		textview7.setOnClickListener(this);
		textview8 = (TextView) view.findViewById(R.id.textview8);
		textview8.setOnClickListener(this);
		textview9 = (TextView) view.findViewById(R.id.textview9);
		textview9.setOnClickListener(this);
		textview10 = (TextView) view.findViewById(R.id.textview10);
		textview10.setOnClickListener(this);
	}
	/*
	    * 设置屏幕背景透明效果
	    */

	public void backgroundAlpha(float bgAlpha) {
		       // Changes the host activity's window, not the dialog's; the value 1 passed from
		       // onCreateView keeps the activity fully opaque.
		       WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		       lp.alpha = bgAlpha;
		       mActivity.getWindow().setAttributes(lp);

	}
	@Override
	public void onClick(View v) {
		// Example: a tap on textview3 passes its current text to getGiftNum and then dismisses.
		// With no listener set, the tap is only tracked and the dialog stays open.
		switch (v.getId()) {
			case R.id.textview1:
				if(mListener!=null){
					mListener.getGiftNum(textview1.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview2:
				if(mListener!=null){
					mListener.getGiftNum(textview2.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview3:
				if(mListener!=null){
					mListener.getGiftNum(textview3.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview4:
				if(mListener!=null){
					mListener.getGiftNum(textview4.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview5:
				if(mListener!=null){
					mListener.getGiftNum(textview5.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview6:
				if(mListener!=null){
					mListener.getGiftNum(textview6.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview7:
				if(mListener!=null){
					mListener.getGiftNum(textview7.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview8:
				if(mListener!=null){
					mListener.getGiftNum(textview8.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview9:
				if(mListener!=null){
					mListener.getGiftNum(textview9.getText().toString());
					this.dismiss();
				}
				break;
			case R.id.textview10:
				if(mListener!=null){
					mListener.getGiftNum(textview10.getText().toString());
					this.dismiss();
				}
				break;
		}
		// Runs for every click, whether or not a cell matched and whether or not a listener is
		// set.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}
	/**
	 * Receives the tapped cell's text exactly as displayed; turning it into a number is left to
	 * the implementer.
	 */
	public interface OnGiftNumLinstener{
		void getGiftNum(String text);
	}

	/**
	 * Only forwards visibility changes to the analytics helper; no state of this dialog changes
	 * here.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
